/*
 * Builds a CustomData level from three tab-separated text resources whose names end in a number
 * computed from model and row. The down and up files each begin with two counts, followed by that
 * many x and y pairs for the first set and then for the second set. The hint file begins with a
 * group count, followed by three pairs per group. A missing resource, a short file or a
 * non-numeric field makes the call throw rather than return partial data.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.screen.ScreenLogic;

public class LoadCustom {

	/**
	 * Reads one level from three text files named by folder, level index and ".txt". Types 1 and 2
	 * always use the mirror set in data2; every other type uses dataA, or dataB when abMode is 1.
	 */
	public static CustomData loadCustom(int type, int modelNum, int row, int abMode) {
		// abMode 1 reads the B level set, everything else the A level set
		String dataDir = "dataA";
		if (abMode == ScreenLogic.BMODE) {
			dataDir = "dataB";
		}
		String customsDowmLevelString;
		String customsUpLevelString;
		String hintsLevelString;
		if(type==ScreenLogic.NORMAL_MODE||type==ScreenLogic.NORMAL_MODE_DAY){
			//标准模式
			customsDowmLevelString = dataDir + "//customsdown";
			customsUpLevelString = dataDir + "//customsup";
			hintsLevelString = dataDir + "//hintInfo";

		}else if(type==ScreenLogic.MIRROR_MODE||type==ScreenLogic.MIRROR_MODE_DAY){
			//镜像模式
			customsDowmLevelString = "data2//mirrordown";
			customsUpLevelString ="data2//mirrorup";
			hintsLevelString = "data2//mirrorInfo";

		}else{
			customsDowmLevelString = dataDir + "//customsdown";
			customsUpLevelString = dataDir + "//customsup";
			hintsLevelString = dataDir + "//hintInfo";
		}
		int num = calcRealNum(modelNum, row);
		FileHandle fh = Gdx.files.internal(customsDowmLevelString + num+".txt");
		FileHandle fh1 = Gdx.files.internal(customsUpLevelString + num+".txt");
		FileHandle fh3 = Gdx.files.internal(hintsLevelString + num+".txt");
		String s1 = fh.readString("UTF-8");
		String s2 = fh1.readString("UTF-8");
		String s3 = fh3.readString("UTF-8");
		// Converting CRLF to LF first keeps a trailing carriage return out of the last field,
		// where parseInt would reject it.
		s1 = s1.replace("\r\n", "\n");
		s2 = s2.replace("\r\n", "\n");
		s3 = s3.replace("\r\n", "\n");
		String[] sf1 = s1.split("\n");
		String[] sf2 = s2.split("\n");
		String[] sf3 = s3.split("\n");

		int countDown1 = Integer.parseInt(sf1[0]);
		int countDown2 = Integer.parseInt(sf1[1]);
		int countUp1 = Integer.parseInt(sf2[0]);
		int countUp2 = Integer.parseInt(sf2[1]);
		int strCount = 2;
		int[][] up1Ps = new int[countUp1][2];
		int[][] up2Ps = new int[countUp2][2];
		int[][] down1Ps = new int[countDown1][2];
		int[][] down2Ps = new int[countDown2][2];

		for (int i = 0; i < countUp1; i++) {
			String[] xy = sf2[strCount++].split("\t");
			up1Ps[i][0] = Integer.parseInt(xy[0]);
			up1Ps[i][1] = Integer.parseInt(xy[1]);

		}
		for (int i = 0; i < countUp2; i++) {
			String[] xy = sf2[strCount++].split("\t");
			up2Ps[i][0] = Integer.parseInt(xy[0]);
			up2Ps[i][1] = Integer.parseInt(xy[1]);
		}

		// The down file has the same layout, so the cursor restarts at 2.
		strCount = 2;
		for (int i = 0; i < countDown1; i++) {
			String[] xy = sf1[strCount++].split("\t");
			down1Ps[i][0] = Integer.parseInt(xy[0]);
			down1Ps[i][1] = Integer.parseInt(xy[1]);
		}
		for (int i = 0; i < countDown2; i++) {
			String[] xy = sf1[strCount++].split("\t");
			down2Ps[i][0] = Integer.parseInt(xy[0]);
			down2Ps[i][1] = Integer.parseInt(xy[1]);

		}
		strCount = 1;


		int infoCount = Integer.parseInt(sf3[0])*3;

		int[][] infop = new int[infoCount][2];

		for (int i = 0; i < infoCount; i++) {
			String[] xy = sf3[i + strCount].split("\t");
			infop[i][0] = Integer.parseInt(xy[0]);
			infop[i][1] = Integer.parseInt(xy[1]);

		}
		return new CustomData(countUp1, countUp2, countDown1, countDown2, up1Ps, down1Ps, up2Ps, down2Ps, infoCount/3,
				infop);

	}

	static int calcRealNum(int modelNum, int row) {
		// Each modelNum owns a block of Datas.cumtomNum consecutive file numbers, and row indexes
		// inside that block.
		return modelNum * Datas.cumtomNum + row;

	}
}
