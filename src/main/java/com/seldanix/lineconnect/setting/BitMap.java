/*
 * Packs on/off flags into bytes, split into four ranges of Datas.cumtomNor bits, one range per
 * flag 0..3, with a counter for each flag; Setting keeps one instance and stores it as JSON.
 */
package com.seldanix.lineconnect.setting;

import com.badlogic.gdx.utils.Json;
import com.seldanix.lineconnect.assets.Datas;

/**
 * 用于记录各种游戏类型偏移量
 *
 */
public class BitMap {
	private byte[] arr;
	private int[] size;
	int capacity;
	
	public BitMap() {
		this(Datas.cumtomNor * 4);
	}
	
	public BitMap(int capacity) {
		this.capacity = capacity;
		// The array always gets one byte beyond capacity/8, which covers any remainder: capacity
		// 20 gives 20 >> 3 = 2, plus 1, so 3 bytes.
		arr = new byte[(capacity >> 3) + 1];
		size = new int[4];
		for (int i = 0; i < 4; i++) {
			size[i] = 0;
		}
	}
	
	public int getSize(int flag) {
		return size[flag];
	}

	public void add(int num, int flag) {
		int index = num + Datas.cumtomNor * flag;
		// index >> 3 selects the byte and index & 7 the bit within it: index 19 sets bit 3 of byte
		// 2.
		arr[index >> 3] |= (1 << (index & 0x07));
		size[flag]++;
	}
	
	public boolean contain(int num, int flag) {
		int index = num + Datas.cumtomNor * flag;
		return (arr[index >> 3] & (1 << (index & 0x07))) != 0;
	}
	
	public void remove(int num, int flag) {
		int index = num + Datas.cumtomNor * flag;
		arr[index >> 3] &= ~(1 << (index & 0x07));
		size[flag]--;
	}
	
	public void clearAll() {
		for (int i = 0; i < arr.length; i++) {
			arr[i] = 0;
		}
		for (int i = 0; i < 4; i++) {
			size[i] = 0;
		}
	}
	
	public void clearI(int flag) {
		// Daily picks use 1..cumtomNor.
		for (int i = 1; i <= Datas.cumtomNor; i++) {
			remove(i, flag);
		}
		size[flag] = 0;
	}
	
	public String toJsonString(){
		return new Json().prettyPrint(this);
	}
}
