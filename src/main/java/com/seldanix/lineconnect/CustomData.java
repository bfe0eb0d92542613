/*
 * Holds the counts dianlen and xianLen and their int[][] tables, each in an Up and a Down group,
 * plus a tip count with its own table, exactly as passed in; there are no setters.
 */
package com.seldanix.lineconnect;

//自定义数据
public class CustomData {
	int dianlenUp = 0;
	int xianLenUp = 0;
	int dianlenDown = 0;
	int xianLenDown = 0;
	int tipsNum = 0;

	int[][] customUp;
	int[][] customDown;
	int[][] customXianUp;
	int[][] customXianDown;
	int[][] tipsArr;

	/**
	 * Arrays are kept by reference, so the caller's arrays and the getters' results are the same
	 * objects; note that tipsNum comes after the four arrays in the parameter list.
	 */
	public CustomData(int dianlenUp, int xianLenUp, int dianlenDown,
			int xianLenDown, int[][] customUp, int[][] customDown,
			int[][] customXianUp, int[][] customXianDown, int tipsNum,
			int[][] tipsArr) {
		this.dianlenUp = dianlenUp;
		this.xianLenUp = xianLenUp;
		this.dianlenDown = dianlenDown;
		this.xianLenDown = xianLenDown;
		this.customUp = customUp;
		this.customDown = customDown;
		this.customXianUp = customXianUp;
		this.customXianDown = customXianDown;
		this.tipsNum = tipsNum;
		this.tipsArr = tipsArr;
	}
	
	public int getTipsNum(){
		return tipsNum;
	}
	public int[][] getTipsArr(){
		return tipsArr;
	}
	

	public int getDianlenUp() {
		return dianlenUp;
	}

	public int getXianLenUp() {
		return xianLenUp;
	}

	public int getDianlenDown() {
		return dianlenDown;
	}

	public int getXianLenDown() {
		return xianLenDown;
	}

	public int[][] getCustomUp() {
		return customUp;
	}

	public int[][] getCustomDown() {
		return customDown;
	}

	public int[][] getCustomXianUp() {
		return customXianUp;
	}

	public int[][] getCustomXianDown() {
		return customXianDown;
	}

}
