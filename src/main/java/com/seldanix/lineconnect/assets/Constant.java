/*
 * Asset file paths and name strings shared by Assets and other code: the white and loading
 * textures, the UI atlas, line textures, a particle path and Spine skeleton JSON paths under
 * "spine/". The short strings such as CLIP and HAND are plain names that this class does not load.
 */
package com.seldanix.lineconnect.assets;

public class Constant {
  public static final String WHITE = "white.png";
  public static final String LOADINGBG_NAME = "namePic.png";
  /**
   * The atlas that Assets.loadAssert queues and Assets.getUI reads back.
   */
  public static final String UI = "small.atlas";
  public static final String CLIP = "clip";

  public static final String HAND = "hand";



  public static final String CHASMALL = "cantdian";
  public static final String CHA = "cha";
  public static final String LINE_2 = "7";
  public static final String PSHADOW = "dingShadow";
  public static final String DINGNAME_BIG ="bigDing1";
  public static final String CIRCLE_SOLID = "circleSolid";

  public static final String PRATICLE_PASS_PATH = "particle";

  /**
   * Built from the path constant, giving "particle/1".
   */
  public static final String PRATICLE_PASS_NAME = PRATICLE_PASS_PATH+"/1";

  /**
   * Assets.loadAssert loads every entry as a Texture; currently there is one.
   */
  public static final String[] LINE_NAME = {"1.png"};

  /**
   * Each Spine path is loaded as SkeletonData. FLOOR1 and GUODU are loaded with the loading-screen
   * assets and the rest by loadAssert.
   */
  public static final String SPINEJSON_START_PLAY = "spine/anniu_1.json";
  public static final String SPINEJSON_START_OTHER = "spine/anniu_3.json";

  public static final String SPINEJSON_START_LOGO = "spine/logo.json";
  public static final String SPINEJSON_START_FLOOR1 = "spine/flower1.json";
  public static final String SPINEJSON_START_FLOOR2 = "spine/flower2.json";
  public static final String SPINEJSON_SET = "spine/setting.json";
  public static final String SPINEJSON_DAY_GIFT = "spine/daily.json";
  public static final String SPINEJSON_GAME_BOTTOM = "spine/game.json";
  public static final String SPINEJSON_DLG_OK = "spine/cions_1.json";
  public static final String SPINEJSON_DLG_COIN2 = "spine/cions_2.json";
  public static final String SPINEJSON_GUIDE = "spine/guide.json";
  public static final String SPINEJSON_JIESUAN_STAR = "spine/jiesuan.json";
  public static final String SPINEJSON_GAME_BONUS = "spine/bonus.json";
  public static final String SPINEJSON_PASS_SLOT = "spine/slot.json";
  public static final String SPINEJSON_COIN_FLY = "spine/jinbi_tx.json";
  public static final String SPINEJSON_SCEEN_GUODU = "spine/guodu.json";
}
