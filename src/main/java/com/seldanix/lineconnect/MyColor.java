/*
 * Keeps fixed palettes of shared Color instances and hands them out by style index. Channels are
 * written as 0–255 values divided by 255f because Color takes floats from 0 to 1. Each palette
 * getter returns entry 0 for any index at or past that palette's end, so an oversized style still
 * gets a colour. The returned objects are the shared statics themselves, so changing one in place
 * changes it for every later caller.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.Color;

public class MyColor {
	private static Color color1 =new Color(1f,0,0,1);
	private static Color color2 = new Color( 242 / 255f, 236 / 255f, 10 / 255f,1);
	private static Color color3 = new Color(117 / 255f, 251 / 255f, 76 / 255f,1);
	private static Color color4 = new Color(117 / 255f, 251 / 255f, 253 / 255f,1);
	private static Color color5 =new Color( 1, 125/255f, 0,1);
	private static Color color6 = new Color(233 / 255f, 51 / 255f, 246 / 255f,1);
	private static Color colorA1 =new Color( 132 / 255f, 38 / 255f, 38 / 255f,1);
	private static Color colorA2 = new Color(188 / 255f, 183 / 255f, 116 / 255f,1);
	private static Color colorA3 = new Color(38 / 255f,116 / 255f, 38 / 255f,1);
	private static Color colorA4 = new Color(38 / 255f, 76 / 255f, 128 / 255f,1);
	private static Color colorA5 = new Color(120 / 255f, 62 / 255f, 20 / 255f,1);
	private static Color colorA6 = new Color(121 /255f, 35 / 255f,  125 / 255f,1);
	private static Color colorC1 =new Color( 159 / 255f, 53 / 255f, 53 / 255f,1);
	private static Color colorC2 =new Color( 128 / 255f, 126 / 255f, 56 / 255f,1);
	private static Color colorC3 =new Color( 38 / 255f, 127 / 255f, 11 / 255f,1);
	private static Color colorC4 = new Color(15 / 255f, 135 / 255f, 137 / 255f,1);
	private static Color colorC5 = new Color(149 / 255f, 82 / 255f, 17 / 255f,1);
	private static Color colorC6 = new Color(147 / 255f, 11 / 255f, 157 / 255f,1);
	private static Color colorD1 =new Color( 242 / 255f, 236 / 255f, 10 / 255f,1);
	private static Color colorD2 = new Color( 1,152 / 255f, 42 / 255f,1);
	private static Color colorD3 =new Color( 49 / 255f, 240 / 255f,103 / 255f,1);
	private static Color colorD4 = new Color(76 / 255f, 214 / 255f, 254 / 255f,1);
	private static Color colorD5 = new Color(250 / 255f,103 / 255f, 1,1);
	private static Color colorD6 =new Color( 251 / 255f,106 / 255f, 62 / 255f,1);
	private static Color colorD7 =new Color( 134 / 255f, 161 / 255f, 239 / 255f,1);
	
	private static Color[] colorsA={colorA1,colorA2,colorA3,colorA4,colorA5,colorA6};
	private static Color[] colorsC={colorC1,colorC2,colorC3,colorC4,colorC5,colorC6};
	private static Color colorAUp=new Color( 139/255f, 139 / 255f,139 / 255f,1);
	/**
	 * The main palette has seven entries, and index 6 is the same instance getColorUp returns;
	 * indices 0 to 5 line up with the six-entry A and C palettes.
	 */
	private static Color[] colors = { color1, color2, color3, color4, color5, color6,colorAUp };
	/**
	 * The D palette also has seven entries, so style 6 is valid here but falls back to entry 0 in
	 * getColorA and getColorC.
	 */
	private static Color[] colorsD={colorD1,colorD2,colorD3,colorD4,colorD5,colorD6,colorD7};
	/**
	 * Copies black's channels and sets alpha to 0.8, which gives a mostly opaque dark overlay.
	 */
	private static Color colorBg=new Color(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.8f);
	
	public static Color getColorD(int style) {
		if (style >= colorsD.length) {
			return colorsD[0];
		} else {
			return colorsD[style];
		}
		
	}
	
	
	public static Color getColor(int style) {
		if (style >= colors.length) {
			return colors[0];
		} else {
			return colors[style];
		}
		
	}
	public static Color getColorC(int style){
		if (style >= colorsC.length) {
			return colorsC[0];
		} else {
			return colorsC[style];
		}
	}
	public static Color getColorUp(){
	return colorAUp;
	
	}
	public static Color getColorA(int style){
		if (style >= colorsA.length) {
			return colorsA[0];
		} else {
			return colorsA[style];
		}
	}
	public static Color getColorBg(){
		return colorBg;
	}
}
