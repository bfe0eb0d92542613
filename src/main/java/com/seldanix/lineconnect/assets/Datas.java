/*
 * Static layout and level numbers: a 720×1280 design size, line and point sizes, sizes and offsets
 * for the upper and lower groups, chapter names and level counts. Fields without final can be
 * changed at runtime by any code that reads them.
 */
package com.seldanix.lineconnect.assets;

public class Datas {

    public static final int ScreenWidth = 720;
    public static final int ScreenHeight = 1280;
    public static final float lineExTime = 1;

    public static float LineClickArea = 4;

    public static int LineWidth = 16;


    public static float pointScale = 1;

    public static int PointWidth = 45;
    public static int PointHeight = 45;


    public static int radus = 20;

    public static int circleCide = 35;



    public static final int groupWidthUp = 297;
    public static final int groupHeightUp = 300;
    public static final int groupWidthDown = 514;
    public static final int groupHeightDown = 437;




    public static int distance_up = 46;
    public static int left_up = 13;
    public static int bottom_up = 11;

    public static int distance_down = 116;
    public static int left_down = 25;
    public static int bottom_down = 25;



    /**
     * Seven normal chapter names and three mirror stage names.
     */
    public static final String[] CUSTOM_NAME_NORMAL = {"Chapter 1","Chapter 2","Chapter 3","Chapter 4","Chapter 5","Chapter 6","Chapter 7"};
    public static final String[] CUSTOM_NAME_MIRROR = {"Mirror Stage 1","Mirror Stage 2","Mirror Stage 3"};

	/**
	 * The values 0 and 1 tell the two game kinds apart.
	 */
	public static int NORMAL_GAME = 0;
    public static int MIRROR_GAME = 1;

    /**
     * The total of 100 equals cumtomNor 60 plus cumtomMir 40.
     */
    public static int cumtomNum = 100;
    public static int cumtomMir = 40;
    public static int cumtomNor = 60;



}
