/*
 * Holds the current play selection (mode, big level, small level and daily date) and derives
 * analytics keys, big-level unlocks and coin rewards from it. Callers set the selection with
 * setPlayGameInfo or the individual setters, then read derived values. savePlayGameInfoBefore and
 * resumePlayGameInfoBefore snapshot and restore the mode/big/small triple. Unlock decisions and
 * daily difficulty are read from Setting's persisted star total and per-date data.
 */
package com.seldanix.lineconnect.screen;

import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.setting.Setting;

public class ScreenLogic {
	public final static int START_SCREEN=0;
	public final static int GAME_SCREEN=1;
	public final static int MIRROR_MODE=1;
	public final static int MIRROR_MODE_DAY=2;
	public final static int NORMAL_MODE=0;
	public final static int NORMAL_MODE_DAY=3;
	/**
	 * Kept separately from gameMode; changing one does not affect the other.
	 */
	private int abMode =NORMAL_MODE;
	public int getAbMode() {
		return abMode;
	}
	public void setAbMode(int abMode) {
		this.abMode = abMode;
	}

	public final static int AMODE=0;
	public final static int BMODE=1;
	private int gameMode=NORMAL_MODE;//0表示普通，1表示斜线
	/**
	 * With the defaults, a new instance is on normal mode, big level 1, small level 3, which
	 * isNormalThreeCus reports as true.
	 */
	private int	customNum=3;//每个关卡的第几个关卡
	private int big_CustomNum=1; //第几大关
	private int year=2018;
	/**
	 * Treated as zero-based: getFlurryDaily adds one when formatting.
	 */
	private int month=11;
	private int day=1;
	private boolean isCanShowHint=false;
	private boolean isTurorial=false;
	private boolean isTurorialMirror=false;
	public boolean isTurorialMirror() {
		return isTurorialMirror;
	}
	public void setTurorialMirror(boolean isTurorialMirror) {
		this.isTurorialMirror = isTurorialMirror;
	}

	private boolean isGameToCustom=false;
	int whichScreenEnter;
	private boolean  clickDaily=false;
	
	boolean isbigState=false;
	
	public String getCustomInfo(){
		// Space-separated, for example mode 0, big 2, small 5 gives "0 2 5".
		return gameMode+" "+getBig_CustomNum()+" "+getCustomNum();
	}
	public boolean isNormalThreeCus(){
		return getGameMode()==NORMAL_MODE&&getBig_CustomNum()==1&&getCustomNum()==3;
	}
	public String getFlurryKeyFirstStart(){
		// Concatenated with no separators, for example mode 1, big 2, small 12 gives "1212start".
		return String.valueOf(getGameMode())+(getBig_CustomNum())+(getCustomNum())+"start";
	}
	public String getFlurryDaily(){
		return String.valueOf(getYear())+"/"+(getMonth()+1)+"/"+getDay();
	}
	public String getFlurryKeyFirstWin(){
		return String.valueOf(getGameMode())+(getBig_CustomNum())+(getCustomNum())+"win";
	}


	public boolean isClickDaily() {
		return clickDaily;
	}
	public void setClickDaily(boolean clickDaily) {
		this.clickDaily = clickDaily;
	}
	/**
	 * Normal mode needs 100, 160, 220, 280 or 340 total stars for big levels 2 to 6. Every other
	 * mode, daily included, uses the mirror rules: 60 stars for level 1 and 120 for level 2.
	 * Levels that are already unlocked return early and other level numbers do nothing. For
	 * example, 170 stars unlocks normal level 3 but not level 4.
	 */
	public void unLockBigCusTom( int newLevel_big){//解锁大关
		if(getGameMode()==ScreenLogic.NORMAL_MODE){
			if(newLevel_big==2){
				if(Setting.getAllStar()>=100){
					if(Setting.getLevels_unlock_normal_big(2)){
						return;
					}
					Setting.unLockLevel_normal_big(2);
					Setting.unLockLevel_normal(2);

				}

			}else if(newLevel_big==3){
				if(Setting.getAllStar()>=160){
					if(Setting.getLevels_unlock_normal_big(3)){
						return;
					}
					Setting.unLockLevel_normal_big(3);
					Setting.unLockLevel_normal(3);

				}

			}
			else if(newLevel_big==4){
				if(Setting.getAllStar()>=220){
					if(Setting.getLevels_unlock_normal_big(4)){
						return;
					}
					Setting.unLockLevel_normal_big(4);
					Setting.unLockLevel_normal(4);

				}

			}else if(newLevel_big==5){
				if(Setting.getAllStar()>=280){
					if(Setting.getLevels_unlock_normal_big(5)){
						return;
					}
					Setting.unLockLevel_normal_big(5);
					Setting.unLockLevel_normal(5);
				}

			}else if(newLevel_big==6){
				if(Setting.getAllStar()>=340){
					if(Setting.getLevels_unlock_normal_big(6)){
						return;
					}
					Setting.unLockLevel_normal_big(6);
					Setting.unLockLevel_normal(6);
				}

			}
		}else{
			if(newLevel_big==1){
				if(Setting.getAllStar()>=60){
					if(Setting.getLevels_unlock_mirror_big(1)){
						return;
					}
					Setting.unLockLevel_mirror_big(1);
					Setting.unLockLevel_mirror(1);
				}

			}else if(newLevel_big==2){
				if(Setting.getAllStar()>=120){
					if(Setting.getLevels_unlock_mirror_big(2)){
						return;
					}
					Setting.unLockLevel_mirror_big(2);
					Setting.unLockLevel_mirror(2);
				}

			}
		}
		
	}
	/**
	 * Only normal levels 2 to 4 and mirror levels 1 to 2 are checked here. Any other level number
	 * returns false whatever the star total.
	 */
	public boolean isCanUnLockBig(int newLevel_big){
		if(getGameMode()==ScreenLogic.NORMAL_MODE){
			if(newLevel_big==2){
				return Setting.getAllStar()>=100;
			}else if(newLevel_big==3){
				return Setting.getAllStar()>=160;
			}
			else if(newLevel_big==4){
				return Setting.getAllStar()>=220;
			}
			
		}else{
			if(newLevel_big==1){
				return Setting.getAllStar()>=60;
			}else if(newLevel_big==2){
				return Setting.getAllStar()>=120;
			}
		}
		return false;
	}
	public void setEnterScreen(int whichScreen){
		whichScreenEnter=whichScreen;
	}
	public boolean isGameToCustom() {
		return isGameToCustom;
	}
	public void setGameToCustom(boolean isGameToCustom) {
		this.isGameToCustom = isGameToCustom;
	}

	/**
	 * The int defaults are 0, so restoring before any save sets mode, big level and small level to
	 * 0.
	 */
	private int gameModeBefore,customNumBefore,big_CustomNumBefore;
	public int getWhichScreenEnter() {
		return whichScreenEnter;
	}
	public void savePlayGameInfoBefore(){
		gameModeBefore=gameMode;
		customNumBefore=customNum;
		big_CustomNumBefore=big_CustomNum;	
	}
	public void resumePlayGameInfoBefore(){
		gameMode=gameModeBefore;
		customNum=customNumBefore;
		big_CustomNum=big_CustomNumBefore;	
	}
	public boolean isTurorial() {
		return isTurorial;
	}
	public void setTurorial(boolean isTurorial) {
		this.isTurorial = isTurorial;
	}
	public boolean isCanShowHint() {
		return isCanShowHint;
	}
	public void setCanShowHint(boolean isCanShowHint) {
		this.isCanShowHint = isCanShowHint;
	}
	
	public void setPlayGameInfo(int mode,int big_customNum,int customNum ){
		gameMode=mode;
		big_CustomNum=big_customNum;
		this.customNum=customNum;
	}
	public void setDailyDay(int year,int month,int day){
		this.year=year;
		this.month=month;
		this.day=day;
	}
	public  int getYear() {
		return year;
	}
	public  int getMonth() {
		return month;
	}
	public  int getDay() {
		return day;
	}
	public  boolean isCustomBigChange(){
		// Any mode other than normal uses the mirror count. If the count were 20, customNum 20
		// gives 21 > 20, so true.
		int max=gameMode==NORMAL_MODE?Datas.cumtomNor:Datas.cumtomMir;
		return customNum+1>max; 
	}//判断大关卡是否在变化
	//增加小关卡
	public void addCustomNum(){
		customNum++;
	}
	public void addCustomNumBig(){
		big_CustomNum++;
		// Moving to a new big level always restarts at small level 1.
		customNum=1;
	}
	public int getGameMode() {
		return gameMode;
	}
	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}
	public int getCustomNum() {
		return customNum;
	}
	public void setIsbigState(boolean isbigState){
		this.isbigState=isbigState;
	}
	public boolean getIsBigState(){
		return isbigState;
	}
	public void setCustomNum(int customNum) {
		this.customNum = customNum;
	}
	public int getBig_CustomNum() {
		return big_CustomNum;
	}
	public void setBig_CustomNum(int big_CustomNum) {
		this.big_CustomNum = big_CustomNum;
	}
	/**
	 * Each array holds three reward tiers, indexed by getCoinNum.
	 */
	private  static final String[] DAILY_COIN={"60","80","100"};//每日难度对应的金币
	private  static final String[] PASS_COIN={"10","15","20"};//过关奖励对应的金币
	private static final String HINT_COIN="80";

/**
 * Returns null during the tutorial. Normal mode picks tier 0 for big levels up to 3, tier 1 for
 * levels 4 to 5, and tier 2 beyond. Mirror mode picks tier 0 below level 2, tier 1 at level 2, and
 * tier 2 from level 3. Other modes pick the tier from the stored daily value for the current date:
 * below 1, 1, or 2 and above. For example, normal big level 4 with PASS_COIN gives "15".
 */
public String getCoinNum(String[] arr){
		int big_customNum=getBig_CustomNum();
		if(isTurorial())return null;
		
		if(getGameMode()==NORMAL_MODE){
			if(big_customNum<=3){
				return arr[0];
				
			}else if(big_customNum<=5){
				return arr[1];
				
			}else{
				return arr[2];
				
			}
		}else if(getGameMode()==MIRROR_MODE){
			if(big_customNum<2){
				return arr[0];
				
			}else if(big_customNum<3){
				return arr[1];
				
			}else{
				return arr[2];
				
			}
		}else{
		
			// The key is built from the stored year, month and day, so setDailyDay must be called
			// before daily rewards are read.
			int parte=Setting.getDailyData_int(DailyChallenge.key(getYear(),getMonth(),getDay()));
			if(parte<1){
				return arr[0];
				
			}else if(parte <2){
				return arr[1];
				
			}else{
				return arr[2];

			}
		}
	}
	public  String getDailyCoinNum(){
		return getCoinNum(DAILY_COIN);
	}
	public  String getPassCoinNum(){
		return getCoinNum(PASS_COIN);	
	}
		/**
		 * Returns the same constant as getHintCoinNum.
		 */
		public  String getAdCoinNum(){
		return HINT_COIN;	
	}

	
	public  String getHintCoinNum(){
		return HINT_COIN;	
	}

}
