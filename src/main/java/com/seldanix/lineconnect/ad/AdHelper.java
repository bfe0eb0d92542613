/*
 * Tracks how long the game has been played outside loading and, once that passes one minute,
 * limits interstitial ads to one per 30-second gap. init() must run first to read the stored total
 * from Setting, and pause() writes the total back only when it has changed. update() adds elapsed
 * wall-clock time until the threshold is reached, then starts the interval timer once.
 * checkShowInterstitial() restarts that timer each time it returns true.
 */
package com.seldanix.lineconnect.ad;

import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.setting.Setting;

public class AdHelper {
    private static final long DAY_1_NO_AD_TIME = 60*1000;  //1分钟内不显示广告
    private static final long AD_TIME = 30*1000;

    /**
     * Played time counted toward the ad-free threshold; it is loaded from Setting in init() and
     * stops growing once it reaches DAY_1_NO_AD_TIME.
     */
    private long day1PlayedTime;
    /**
     * Timestamp of the previous counted update() call; 0 means the first call has not yet
     * happened, so that call only records the time.
     */
    private long updateTime;
    MyGdxGame game;
    long beginTime = 0;
    boolean isTimeStart = false;

    public AdHelper(MyGdxGame game){
        this.game = game;
    }

    public void init(){
        day1PlayedTime = Setting.getNoADTotalTime();
    }

    void setBeginTimestart(){
        beginTime = System.currentTimeMillis();
        isTimeStart = true;
    }

    public void pause(){
        if(!game.isLoading()){
            if(Setting.getNoADTotalTime()!= day1PlayedTime){
                Setting.setNoADTotalTime(day1PlayedTime);
            }
        }
    }

    public void update(){
        if(!game.isLoading()){
            if(!checkPassNoAdTime()){
                if(updateTime == 0){
                    updateTime = System.currentTimeMillis();
                }else{
                    long updateCurrentTime = System.currentTimeMillis();
                    long dd =  updateCurrentTime - updateTime;
                    if(dd>0){
                        // Each step is capped at 500 ms, so a long gap between calls (such as
                        // after a resume) adds little: a 2000 ms gap adds only 500. A clock that
                        // moves backwards adds nothing.
                        day1PlayedTime +=Math.min(dd, 500);
                    }
                    updateTime = updateCurrentTime;
                }

            }else{
                if(!isTimeStart){
                    setBeginTimestart();
                }
            }
        }
    }

    //累计游戏时间是否已超过免广告时间
    public boolean checkPassNoAdTime(){
        if(day1PlayedTime>=DAY_1_NO_AD_TIME){
            return  true;
        }
        return false;
    }

    public boolean checkShowInterstitial(){
        long currentTime = System.currentTimeMillis();
        // The gap must exceed 30,000 ms. With beginTime at 10,000, a call at 40,000 returns false
        // and a call at 40,001 returns true and resets the timer. If the timer was never started,
        // beginTime is 0, so the first call past the threshold succeeds.
        if(checkPassNoAdTime()  && (currentTime -beginTime)> AD_TIME){
            setBeginTimestart();
            return true;
        }else{
            return false;
        }
    }

    public boolean checkShowBanner(){
        return true;
    }
}
