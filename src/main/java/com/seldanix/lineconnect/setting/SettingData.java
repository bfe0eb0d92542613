/*
 * Keeps one player's persistent options and progress as plain fields: audio and notification
 * toggles, the endGameMode, endCustomName and endCustomNum values, coins, ad and sale flags, a
 * minimum date, daily values, and per-entry unlock and star arrays for the normal and mirror sets.
 * The constructor sizes each array from the length of Datas.CUSTOM_NAME_NORMAL or
 * Datas.CUSTOM_NAME_MIRROR, and seeds it one way for a normal build and another when Setting.debug
 * is set. toJsonString turns the whole object, arrays included, into JSON text through libGDX
 * Json. Star, coin and first-launch methods are package-private, so only code in the setting
 * package can change them.
 */
package com.seldanix.lineconnect.setting;

import com.badlogic.gdx.utils.Json;
import com.seldanix.lineconnect.assets.Datas;

public class SettingData {
	private boolean musicOn = true;
	private boolean soundOn = true;
	private boolean notifactionOn = true;

	private int endGameMode = 0;
	private int endCustomName = 1;
	private int endCustomNum = 1;

	/**
	 * Starting balance of 300. Field initializers run before the constructor body, so the debug
	 * branch's 8000 replaces this value.
	 */
	private int coins = 300;

	private int banSkinStyle = 0;

	private long noADTotalTime = 0;

	private boolean firstIn = true;
	private boolean isFirstLogFacebook = true;
	private boolean isLogFacebook = false;

	private boolean noAds = false;

	private boolean isCanSale = true;
	/**
	 * Default minimum date parts. setMinDate replaces all three together and does no range check.
	 */
	private int MIN_YEAR = 2019;
	private int MIN_MONTH = 0;
	private int MIN_DAY = 1;

	private boolean isShowRate = false;
	private boolean isFirstStartSceen = true;

    private boolean isTwoClickDaily = true;
    private long firstTime = 0;
    private int currentDay = -1;

	/**
	 * Package-private, so other classes in the setting package can read and write these fields
	 * directly as well as through the accessors below.
	 */
	int dailyRandomEasy = 1;
	int dailyRandomNormal = 4;
	int dailyRandomHard = 6;
	int dailyRandomMirror = 1;

	public int getDailyRandomEasy() {
		return dailyRandomEasy;
	}

	public void setDailyRandomEasy(int dailyRandomEasy) {
		this.dailyRandomEasy = dailyRandomEasy;
	}

	public int getDailyRandomNormal() {
		return dailyRandomNormal;
	}

	public void setDailyRandomNormal(int dailyRandomNormal) {
		this.dailyRandomNormal = dailyRandomNormal;
	}

	public int getDailyRandomHard() {
		return dailyRandomHard;
	}

	public void setDailyRandomHard(int dailyRandomHard) {
		this.dailyRandomHard = dailyRandomHard;
	}

	public int getDailyRandomMirror() {
		return dailyRandomMirror;
	}

	public void setDailyRandomMirror(int dailyRandomMirror) {
		this.dailyRandomMirror = dailyRandomMirror;
	}

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isTwoClickDaily() {
        return isTwoClickDaily;
    }

    public void setTwoClickDaily(boolean isTwoClickDaily) {
        this.isTwoClickDaily = isTwoClickDaily;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

	public boolean isFirstStartSceen() {
		return isFirstStartSceen;
	}

	/**
	 * A one-way switch: it takes no argument, only ever stores false, and nothing in this class
	 * sets the flag back to true.
	 */
	public void setFirstStartSceen() {
		isFirstStartSceen= false;
	}

	public boolean isShowRate() {
		return isShowRate;
	}

	/**
	 * A one-way switch: once true, this class offers no way to clear it.
	 */
	public void setShowRate() {
		isShowRate = true;
	}

	public void setMinDate(int year,int month,int day){
		MIN_YEAR = year;
		MIN_MONTH = month;
		MIN_DAY = day;
	}

	public int getMIN_YEAR() {
		return MIN_YEAR;
	}

	public int getMIN_MONTH() {
		return MIN_MONTH;
	}

	public int getMIN_DAY() {
		return MIN_DAY;
	}

	public boolean isCanSale() {
		return isCanSale;
	}

	/**
	 * Takes no argument and only ever stores false into isCanSale, whatever the method name
	 * suggests.
	 */
	public void setCanSale() {
		isCanSale= false;
	}

	public boolean isNoAds() {
		return noAds;
	}

	/**
	 * A one-way switch: noAds can be turned on here but never turned off again.
	 */
	public void setNoAds() {
		this.noAds = true;
	}

	public boolean isLogFacebook() {
		return isLogFacebook;
	}

	public void setLogFacebook(boolean isLogFacebook) {
		this.isLogFacebook = isLogFacebook;
	}

	public boolean isFirstLogFacebook() {
		return isFirstLogFacebook;
	}

	public void setFirstLogFacebook() {
		this.isFirstLogFacebook = false;
	}

	boolean isFirstIn() {
		return firstIn;
	}

	void setFirstIn() {
		firstIn = false;
	}

	public long getNoADTotalTime() {
		return noADTotalTime;
	}

	public void setNoADTotalTime(long noADTotalTime) {
		this.noADTotalTime = noADTotalTime;
	}

	public int getBanSkinStyle() {
		return banSkinStyle;
	}

	public void setBanSkinStyle(int banSkinStyle) {
		this.banSkinStyle = banSkinStyle;
	}

	/**
	 * Allocated in both constructor branches, with one element per entry of the matching Datas
	 * name array, so any index must fall inside that length.
	 */
	private int[] levels_unlock_normal;
	private int[] levels_unlock_mirror;

	private int[] levels_star_normal;
	private int[] levels_star_mirror;

	private boolean[] levels_unlock_normal_big;
	private boolean[] levels_unlock_mirror_big;

	/**
	 * The star count stops growing at Datas.cumtomNor. For example, if the cap were 3, a count of
	 * 2 becomes 3 and any further call leaves it at 3.
	 */
	void addStarNormal(int index) {
		if (levels_star_normal[index] < Datas.cumtomNor) {
			levels_star_normal[index]++;
		}
	}

	void addStarMirror(int index) {
		if (levels_star_mirror[index] < Datas.cumtomMir) {
			levels_star_mirror[index]++;
		}
	}

	int getNormalStar(int index) {
		return levels_star_normal[index];
	}

	int getMirrorStar(int index) {
		return levels_star_mirror[index];
	}

	/**
	 * Adds every normal and mirror star count. An empty array simply contributes 0 to the total.
	 */
	int getAllStar() {
		int i_all = 0;
		for (int i = 0; i < levels_star_normal.length; i++) {
			i_all += levels_star_normal[i];
		}
		for (int i = 0; i < levels_star_mirror.length; i++) {
			i_all += levels_star_mirror[i];
		}
		return i_all;
	}

	/**
	 * A negative amount subtracts coins. There is no lower bound and no check for int overflow.
	 */
	void addCoins(int coins) {
		this.coins += coins;
	}

	int getCoins() {
		// Only the returned value is capped, not the stored one. Coins of 9999999 or more read
		// back as 99999999, while 9999998 comes back unchanged.
		return coins >= 9999999 ? 99999999 : coins;
	}

	/**
	 * Increments without any upper bound. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void unLockLevel_normal(int index) {
		levels_unlock_normal[index]++;
	}

	public int getLevels_unlock_normal(int index) {
		return levels_unlock_normal[index];
	}

	public void unLockLevel_mirror(int index) {
		levels_unlock_mirror[index]++;
	}

	public int getLevels_unlock_mirror(int index) {
		return levels_unlock_mirror[index];
	}

	/**
	 * Sets the flag only, so unlocking an entry twice has no further effect.
	 */
	public void unLockLevel_normal_big(int index) {
		levels_unlock_normal_big[index] = true;
	}

	public boolean getLevels_unlock_normal_big(int index) {
		return levels_unlock_normal_big[index];
	}

	public void unLockLevel_mirror_big(int index) {
		levels_unlock_mirror_big[index] = true;
	}

	public boolean getLevels_unlock_mirror_big(int index) {
		return levels_unlock_mirror_big[index];
	}

	public SettingData() {
		// Setting.debug decides which seeding branch runs, and it is read once, when the object is
		// constructed.
		if (!Setting.debug) {
			levels_unlock_normal = new int[Datas.CUSTOM_NAME_NORMAL.length];
			// These writes need at least two normal entries. Entry 0 starts at 3 and entry 1 at 1,
			// and every other entry starts at 0.
			levels_unlock_normal[0] = 3;
			levels_unlock_normal[1] = 1;
			for (int i = 2; i < levels_unlock_normal.length; i++) {
				levels_unlock_normal[i] = 0;
			}
			levels_unlock_mirror = new int[Datas.CUSTOM_NAME_MIRROR.length];
			levels_unlock_mirror[0] = 1;
			for (int i = 1; i < levels_unlock_mirror.length; i++) {
				levels_unlock_mirror[i] = 0;
			}

			levels_star_normal = new int[Datas.CUSTOM_NAME_NORMAL.length];
			levels_star_mirror = new int[Datas.CUSTOM_NAME_MIRROR.length];
			for (int i = 0; i < levels_star_normal.length; i++) {
				levels_star_normal[i] = 0;
			}
			for (int i = 0; i < levels_star_mirror.length; i++) {
				levels_star_mirror[i] = 0;
			}
			// Must come after the star arrays are created, because addStarNormal reads them. The
			// two calls give entry 0 two stars, or fewer if Datas.cumtomNor is below 2.
			addStarNormal(0);
			addStarNormal(0);

			levels_unlock_normal_big = new boolean[Datas.CUSTOM_NAME_NORMAL.length];
			levels_unlock_mirror_big = new boolean[Datas.CUSTOM_NAME_MIRROR.length];
			// A new boolean array holds false, so only normal entries 0 and 1 and mirror entry 0
			// begin unlocked.
			levels_unlock_normal_big[0] = true;
			levels_unlock_normal_big[1] = true;
			levels_unlock_mirror_big[0] = true;
			for (int i = 2; i < Datas.CUSTOM_NAME_NORMAL.length; i++) {
				levels_unlock_normal_big[i] = false;
			}
			for (int i = 1; i < Datas.CUSTOM_NAME_MIRROR.length; i++) {
				levels_unlock_mirror_big[i] = false;
			}
		} else {
			// debug build: everything unlocked with full stars and extra coins
			coins = 8000;
			// Every normal entry gets an unlock count of 59 and every mirror entry 19, whatever
			// the array lengths are.
			levels_unlock_normal = new int[Datas.CUSTOM_NAME_NORMAL.length];
			for (int i = 0; i < levels_unlock_normal.length; i++) {
				levels_unlock_normal[i] = 59;
			}
			levels_unlock_mirror = new int[Datas.CUSTOM_NAME_MIRROR.length];
			for (int i = 0; i < levels_unlock_mirror.length; i++) {
				levels_unlock_mirror[i] = 19;
			}

			levels_star_normal = new int[Datas.CUSTOM_NAME_NORMAL.length];
			levels_star_mirror = new int[Datas.CUSTOM_NAME_MIRROR.length];
			for (int i = 0; i < levels_star_normal.length; i++) {
				// Stars start at their caps, so addStarNormal and addStarMirror leave these counts
				// unchanged.
				levels_star_normal[i] = Datas.cumtomNor;
			}
			for (int i = 0; i < levels_star_mirror.length; i++) {
				levels_star_mirror[i] = Datas.cumtomMir;
			}

			levels_unlock_normal_big = new boolean[Datas.CUSTOM_NAME_NORMAL.length];
			levels_unlock_mirror_big = new boolean[Datas.CUSTOM_NAME_MIRROR.length];
			for (int i = 0; i < Datas.CUSTOM_NAME_NORMAL.length; i++) {
				levels_unlock_normal_big[i] = true;
			}
			for (int i = 0; i < Datas.CUSTOM_NAME_MIRROR.length; i++) {
				levels_unlock_mirror_big[i] = true;
			}
		}
	}

	String toJsonString() {
		// libGDX Json writes the object's fields, private ones included, as indented JSON text.
		return new Json().prettyPrint(this);
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public boolean isNotifactionOn() {
		return notifactionOn;
	}

	public void setNotifactionOn(boolean notifactionOn) {
		this.notifactionOn = notifactionOn;
	}

	/**
	 * endGameMode, endCustomName and endCustomNum are stored with no range check. Their defaults
	 * are 0, 1 and 1.
	 */
	public int getEndGameMode() {
		return endGameMode;
	}

	public void setEndGameMode(int endGameMode) {
		this.endGameMode = endGameMode;
	}

	public int getEndCustomName() {
		return endCustomName;
	}

	public void setEndCustomName(int endCustomName) {
		this.endCustomName = endCustomName;
	}

	public int getEndCustomNum() {
		return endCustomNum;
	}

	public void setEndCustomNum(int endCustomNum) {
		this.endCustomNum = endCustomNum;
	}

}
