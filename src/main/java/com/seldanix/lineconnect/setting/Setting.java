/*
 * Holds the game's persistent settings behind static methods, backed by three libGDX Preferences
 * stores. SettingData and BitMap live in memory and are written as JSON strings to the game_data
 * store under settingDataKey and bitmapDataKey. Most setters change the in-memory object and then
 * call saveData, which rewrites and flushes both strings. Getters call checkSettingData or
 * checkBitmapData, which run loadData while the object is still null, so reads work before any
 * save. init must come first, since loading, saving and the daily and level-entry helpers all use
 * the stores it opens.
 */
package com.seldanix.lineconnect.setting;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

public class Setting {
	public static boolean debug = false;
	/**
	 * Store for both JSON blobs; it is assigned only by init.
	 */
	private static Preferences mPreferences;
	/**
	 * Holds plain int and string entries for the daily challenge, written directly rather than
	 * through SettingData.
	 */
	private static Preferences dailyPreferences; 
	/**
	 * Holds per-key booleans that mark whether a level is being entered for the first time.
	 */
	private static Preferences cutomPreferences;
	
	public static final String settingDataKey = "settingData";
	public static final String bitmapDataKey = "bitmapData";
	private static SettingData settingData;
	/**
	 * Packed bit flags grouped by flag 0..3; like settingData, it stays null until loadData or
	 * resetData fills it.
	 */
	private static BitMap bitMap;
	
	/**
	 * Opens the stores and loads the data; mPreferences is assigned before loadData because
	 * loadData reads from it.
	 */
	public static void init() {
		mPreferences = Gdx.app.getPreferences("game_data");
		mPreferences.flush();
		loadData();
		
		dailyPreferences = Gdx.app.getPreferences("dailyChallenge");
		dailyPreferences.flush();
		
		cutomPreferences = Gdx.app.getPreferences("cutomPreferences");
		cutomPreferences.flush();
	}
	/**
	 * Every getter below follows one pattern: checkSettingData makes sure settingData exists, then
	 * the value is read from it with no write.
	 */
	public static int getDailyRandomEasy() {
		checkSettingData();
		return settingData.getDailyRandomEasy();
	}
	
	/**
	 * Setters in this pattern save right away, so each change is stored at once, but every call
	 * rewrites both JSON strings.
	 */
	public static void setDailyRandomEasy(int dailyRandomEasy) {
		checkSettingData();
		settingData.setDailyRandomEasy(dailyRandomEasy);
		saveData();
	}

	public static int getDailyRandomNormal() {
		checkSettingData();
		return settingData.getDailyRandomNormal();
	}

	public static void setDailyRandomNormal(int dailyRandomNormal) {
		checkSettingData();
		settingData.setDailyRandomNormal(dailyRandomNormal);
		saveData();
	}
	
	public static int getDailyRandomHard() {
		checkSettingData();
		return settingData.getDailyRandomHard();
	}

	public static void setDailyRandomHard(int dailyRandomHard) {
		checkSettingData();
		settingData.setDailyRandomHard(dailyRandomHard);
		saveData();
	}
	
	public static int getDailyRandomMirror() {
		checkSettingData();
		return settingData.getDailyRandomMirror();
	}

	public static void setDailyRandomMirror(int dailyRandomMirror) {
		checkSettingData();
		settingData.setDailyRandomMirror(dailyRandomMirror);
		saveData();
	}
	
	public static int getCurrentDay() {
		checkSettingData();
		return settingData.getCurrentDay();
	}

	public static void setCurrentDay(int currentDay) {
		checkSettingData();
		settingData.setCurrentDay(currentDay);
		saveData();
	}
	
	public static boolean isTwoClickDaily() {
		checkSettingData();
		return settingData.isTwoClickDaily();
	}

	public static void setTwoClickDaily(boolean twoClickDaily) {
		checkSettingData();
		settingData.setTwoClickDaily(twoClickDaily);
		saveData();
	}
	
	public static long getFirstTime() {
		checkSettingData();
		return settingData.getFirstTime();
	}

	public static void setFirstTime(long firstTime) {
		checkSettingData();
		settingData.setFirstTime(firstTime);
		saveData();
	}
	
	
	
	public static boolean isFirstStartSceen() {
		checkSettingData();
		return settingData.isFirstStartSceen();
	}

	public static void setFirstStartSceen() {
		checkSettingData();
		settingData.setFirstStartSceen();
		saveData();
	}
	
	public static int getMIN_YEAR() {
		checkSettingData();
		return settingData.getMIN_YEAR();
	}
	public static int getMIN_MONTH() {
		checkSettingData();
		return settingData.getMIN_MONTH();
	}
	
	public static boolean isShowRate() {
		checkSettingData();
		return settingData.isShowRate();
	}
	
	public static void setShowRate() {
		checkSettingData();
		settingData.setShowRate();
		saveData();
	}

	public static int getMIN_DAY() {
		checkSettingData();
		return settingData.getMIN_DAY();
	}
	
	/**
	 * Sets the three date parts in one SettingData call, so a single saveData stores them
	 * together.
	 */
	public static void setMinDate(int MIN_YEAR,int MIN_MONTH,int MIN_DAY){
		checkSettingData();
		settingData.setMinDate(MIN_YEAR, MIN_MONTH, MIN_DAY);
		saveData();
	}
	
	public static boolean isCanSale() {
		checkSettingData();
		return settingData.isCanSale();
	}

	public static void setCanSale() {
		checkSettingData();
		settingData.setCanSale();
		saveData();
	}

	public static boolean isLogFacebook() {
		checkSettingData();
		return settingData.isLogFacebook();
	}
	
	public static boolean isNoAds() {
		checkSettingData();
		return settingData.isNoAds();
	}

	public static void setNoAds() {
		checkSettingData();
		settingData.setNoAds();
		saveData();
	}
	
	public static void setLogFacebook(boolean logFacebook) {
		checkSettingData();
		settingData.setLogFacebook(logFacebook);
		saveData();
	}
	
	
	public static boolean isFirstIn() {
		checkSettingData();
		return settingData.isFirstIn();
	}

	public static void setFirstIn() {
		checkSettingData();
		settingData.setFirstIn();
		saveData();
	}
	
	public static boolean isFirstLogFacebook() {
		checkSettingData();
		return settingData.isFirstLogFacebook();
	}

	public static void setFirstLogFacebook() {
		checkSettingData();
		settingData.setFirstLogFacebook();
		saveData();
	}
	
	public static long getNoADTotalTime() {
		checkSettingData();
		return settingData.getNoADTotalTime();
	}

	public static void setNoADTotalTime(long noADTotalTime) {
		checkSettingData();
		settingData.setNoADTotalTime(noADTotalTime);
		saveData();
	}
	
	

	public static int getBanSkinStyle() {
		checkSettingData();
		return settingData.getBanSkinStyle();
	}

	public static void setBanSkinStyle(int skinStyle) {
		checkSettingData();
		settingData.setBanSkinStyle(skinStyle);
		saveData();
	}

	public static void unLockLevel_normal_big(int level) {
		checkSettingData();
		settingData.unLockLevel_normal_big(level);
		saveData();
	}

	/**
	 * The _big variants return a boolean per level, while getLevels_unlock_normal and
	 * getLevels_unlock_mirror return an int.
	 */
	public static boolean getLevels_unlock_normal_big(int level) {
		checkSettingData();
		return settingData.getLevels_unlock_normal_big(level);
	}
	
	public static void unLockLevel_mirror_big(int level) {
		checkSettingData();
		settingData.unLockLevel_mirror_big(level);
		saveData();
	}

	public static boolean getLevels_unlock_mirror_big(int level) {
		checkSettingData();
		return settingData.getLevels_unlock_mirror_big(level);
	}
	
	
	public static int getNormalStar(int level){
		checkSettingData();
		return settingData.getNormalStar(level);
	}
	
	public static int getMirrorStar(int level){
		checkSettingData();
		return settingData.getMirrorStar(level);
	}
	
	public static void addStarNormal(int level){
		checkSettingData();
		settingData.addStarNormal(level);
		saveData();
	}

	public static void addStarMirror(int level){
		checkSettingData();
		settingData.addStarMirror(level);
		saveData();
	}
	
	public static int getAllStar(){
		checkSettingData();
		return  settingData.getAllStar();
	}
	
	public static void addCoins(int coins){
		checkSettingData();
		settingData.addCoins(coins);
		saveData();
	}
	
	public  static int getCoins(){
		checkSettingData();
		return  settingData.getCoins();
	}
	
	/**
	 * Reads both JSON strings from game_data. An empty string means nothing is stored yet; in that
	 * case, or when a string fails to parse, the code falls back to createSettingData or
	 * createBitmapData.
	 */
	private static void loadData() {
		String data = mPreferences.getString(Setting.settingDataKey, "");
		
		Json jsonData = new Json();
		if(!data.equals("")){
			try {
				// If fromJson throws, settingData keeps its earlier value, and createSettingData
				// builds a default only when that value is null.
				settingData = jsonData.fromJson(SettingData.class, data);
			} catch (Exception e) {
				createSettingData();
			}
		}else{
			createSettingData();
		}
		
		String string = mPreferences.getString(Setting.bitmapDataKey, "");
		
		if(!string.equals("")){
			try {
				// The BitMap is handled apart from settingData, so a bad bitmap string does not
				// discard valid settings.
				bitMap = new Json().fromJson(BitMap.class, string);
			} catch (Exception e) {
				createBitmapData();
			}
		}else{
			createBitmapData();
		}
	}

	public static boolean isMusicOn() {
		checkSettingData();
		return settingData.isMusicOn();
	}

	public static void setMusicOn(boolean musicOn) {
		checkSettingData();
		settingData.setMusicOn(musicOn);
		saveData();
	}
	public static boolean isSoundOn() {
		checkSettingData();
		return settingData.isSoundOn();
	}

	public static void setSoundOn(boolean soundOn) {
		checkSettingData();
		settingData.setSoundOn(soundOn);
		saveData();
	}
	public static boolean isNotifactionOn() {
		checkSettingData();
		return settingData.isNotifactionOn();
	}

	public static void setNotifactionOn(boolean notifactionOn) {
		checkSettingData();
		settingData.setNotifactionOn(notifactionOn);
		saveData();
	}
	/**
	 * The null guard means this call never replaces data already in memory.
	 */
	public static void createSettingData() {
		if (settingData == null) {
			settingData = new SettingData();
		}
	}

	public static void createBitmapData() {
		if (bitMap == null) {
			bitMap = new BitMap();
		}
	}

	/**
	 * In the bitmap wrappers, reads go straight to the object, while add, remove and both clears
	 * save after making their change.
	 */
	public static int bitMapGetsize(int flag){
		checkBitmapData();
		return bitMap.getSize(flag);
	}
	
	public static boolean bitMapContain(int num, int flag){
		checkBitmapData();
		return bitMap.contain(num, flag);
	}
	
	public static void bitMapAdd(int num, int flag){
		checkBitmapData();
		bitMap.add(num, flag);
		saveData();
	}
	
	public static void bitMapRemove(int num, int flag){
		checkBitmapData();
		bitMap.remove(num, flag);
		saveData();
	}
	
	public static void bitMapClearAll(){
		checkBitmapData();
		bitMap.clearAll();
		saveData();
	}
	
	/**
	 * Clears only the bits in this flag's range 1..cumtomNor and resets its counter, leaving the
	 * other flags intact.
	 */
	public static void bitMapClearIndex(int flag) {
		checkBitmapData();
		bitMap.clearI(flag);
		saveData();
	}
	
	
	
	//清空所有数据
	public static void resetData(){
		// Both objects are replaced first, so the closing saveData writes fresh defaults over the
		// stored JSON; the other two stores are wiped and flushed on their own.
		settingData = new SettingData();
		bitMap = new BitMap();
		dailyPreferences.clear();
		dailyPreferences.flush();
		cutomPreferences.clear();
		cutomPreferences.flush();
		saveData();
	}
	
	public static void unLockLevel_normal(int level) {
		checkSettingData();
		settingData.unLockLevel_normal(level);
		saveData();
	}

	public static int getLevels_unlock_normal(int level) {
		checkSettingData();
		return settingData.getLevels_unlock_normal(level);
	}
	
	public static void unLockLevel_mirror(int level) {
		checkSettingData();
		settingData.unLockLevel_mirror(level);
		saveData();
	}

	public static int getLevels_unlock_mirror(int level) {
		checkSettingData();
		return settingData.getLevels_unlock_mirror(level);
	}
	
	//-----默认返回值为0的
	public static int getDailyData_int(String name) {
		return Setting.dailyPreferences.getInteger(name, 0);
	}
	
	/**
	 * Daily values bypass settingData and saveData; each write flushes the daily store at once.
	 */
	public static void saveDailyData_int(String name, int value) {
		Setting.dailyPreferences.putInteger(name, value);
		Setting.dailyPreferences.flush();
	}
	
	public static String getDailyData_str(String name) {
		// Strings are kept under the name plus "str", so one name can hold both an int and a
		// string: name "a" stores its string under "astr". An absent key returns null.
		return Setting.dailyPreferences.getString(name + "str", null);
	}
	
	public static void saveDailyData_str(String name, String value) {
		Setting.dailyPreferences.putString(name + "str", value);
		Setting.dailyPreferences.flush();
	}
	
	
	
	//---关卡第一次进是为true
	public static void setlevelEnterFirstTime(String key, boolean data){
		Setting.cutomPreferences.putBoolean(key, data);
		Setting.cutomPreferences.flush();
	}
	
	/**
	 * A key that was never written reads as true, so a level stays first-time until
	 * setlevelEnterFirstTime stores false for it.
	 */
	public static boolean getlevelEnterFirstTime(String key) {
		return Setting.cutomPreferences.getBoolean(key, true);
	}
	
	
	/**
	 * Runs the whole loadData, which re-reads the stored BitMap as well as settingData.
	 */
	private static void checkSettingData() {
		if (settingData == null) {
			loadData();
		}
	}
	
	/**
	 * Works like checkSettingData; loadData likewise re-reads settingData here.
	 */
	private static void checkBitmapData() {
		if (bitMap == null) {
			loadData();
		}
	}
	
	
	/**
	 * Writes each object that is non-null as pretty-printed JSON and flushes after each put; a
	 * setter that changed only one object still rewrites both.
	 */
	public static void saveData() {
		if (settingData != null) {
			String data = settingData.toJsonString();
			mPreferences.putString(Setting.settingDataKey, data);
			mPreferences.flush();
		}
		
		if (bitMap != null) {
			String data = bitMap.toJsonString();
			mPreferences.putString(Setting.bitmapDataKey, data);
			mPreferences.flush();
		}
	}

	
	
	public static int getEndCustomName() {
		checkSettingData();
		return settingData.getEndCustomName();
	}
	
	
	public static int getEndCustomNum() {
		checkSettingData();
		return settingData.getEndCustomNum();
	}
	
	public static int getEndGameMode() {
		checkSettingData();
		return settingData.getEndGameMode();
	}
	
	
	/**
	 * These three setters change memory only; their values reach storage at the next saveData from
	 * any caller.
	 */
	public static void setEndCustomName(int endCustomName) {
		checkSettingData();
		settingData.setEndCustomName(endCustomName);
	}
	
	public static void setEndCustomNum(int endCustomNum) {
		checkSettingData();
		settingData.setEndCustomNum(endCustomNum);
	}
	
	public static void setEndGameMode(int endGameMode) {
		checkSettingData();
		settingData.setEndGameMode(endGameMode);
	}
	
	/**
	 * The order of the three sets does not matter, since none of them saves; the single saveData
	 * at the end stores all three together.
	 */
	public static void saveEndCustomInfo(int endGameMode, int endCustomNum, int endCustomName) {
		setEndCustomNum(endCustomNum);
		setEndGameMode(endGameMode);
		setEndCustomName(endCustomName);
		saveData();
	}
	
	
}
