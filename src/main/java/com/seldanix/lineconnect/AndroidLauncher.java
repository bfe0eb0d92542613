/*
 * Hosts the libGDX game on Android and bridges it to ads, Flurry analytics, Facebook app events
 * and scheduled notifications. onCreate builds the render config, creates the game with a
 * DoodleHelperAndroid wrapping this activity, and registers this activity as the ads listener.
 * When an interstitial or video ad closes, the continuation stored in DoodleHelperAndroid.toRun is
 * posted to the game thread and cleared, which finishes the show-then-continue handshake.
 * Notifications are scheduled in onStop when the setting allows and cancelled in onCreate and
 * onResume.
 */
package com.seldanix.lineconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.setting.Setting;

public class AndroidLauncher extends AndroidApplication implements DoodleAdsListener {
    MyGdxGame game;
    @Override
    protected void onStart() {
        super.onStart();

        PackageManager packageManager = getPackageManager();
        // Fallback reported to Flurry if the package lookup fails.
        String versionName = "1.0.8";
        try {
            PackageInfo pinfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        FlurryAgent.setVersionName(versionName);
        // A Flurry session is built on every onStart and ended in onStop.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Multisample count depends on the device model: 2 for one model, 0 for another (the later
        // check wins), 4 otherwise; calling equals on the literal keeps a null model from
        // throwing.
        if("MT25i".equals(getModel())){
            config.numSamples = 2;
        }else{
            config.numSamples = 4;
        }
        if ("MediaPad 10 FHD".equals(getModel())) {
            config.numSamples = 0;
        }
        // Requests an OpenGL ES 2.0 context.
        config.useGL30 = false;

        game = new MyGdxGame(new DoodleHelperAndroid(this));
        initialize(game, config);

        DoodleAds.onCreate(this, this);
        Receiver.cancelAll(this);



        // Facebook setup runs only on API 15 and above, and any failure is ignored so the game
        // still starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {// 向下兼容
            try {
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(this.getApplicationContext());
                AppEventsLogger.activateApp(this);
            }catch(Exception e){}
        }


    }

    /**
     * Returns a persisted A/B group of 0 or 1: -1 means unassigned, so the first call draws one
     * with the inclusive MathUtils.random(0, 1) and stores it, and later calls return that same
     * value.
     */
    public int getAbMode(){
        SharedPreferences sp = getSharedPreferences("abPreferences", Context.MODE_PRIVATE);
        int ab = sp.getInt("ab", -1);
        if(ab == -1){
            ab = MathUtils.random(0, 1);
            sp.edit().putInt("ab", ab).apply();
        }

        return ab;
    }

    public String getModel(){
        try{
            return android.os.Build.MODEL;
        }catch(Exception e){
            e.printStackTrace();
        }

        // Reached only if reading the model throws.
        return null;

    }



    public void showTextExit() {
        try {
            // Toasts have to be shown from the UI thread, so the message is posted there whatever
            // thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            AndroidLauncher.this,
                            "Press BACK again to exit!",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            DoodleAds.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Notifications are scheduled only when the player's setting allows them.
            if (Setting.isNotifactionOn())
                Receiver.add(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            DoodleAds.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Back in view, any scheduled notifications are cancelled.
            Receiver.cancelAll(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
        // Ends the whole process after the ads SDK is torn down.
        System.exit(0);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[] {
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_ID" , true ,BannerSize.BANNER),
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        // Six interstitial sources across Facebook, AdMob and Unity Ads, handed to the ads SDK in
        // the order listed.
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_ID_1"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_1"),
                new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_ID_2"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_2"),
                new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "full"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID_3"),
        };
    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // postRunnable runs the continuation on the libGDX render thread; clearing it
            // afterwards keeps a later close event from running it a second time.
            if (DoodleHelperAndroid.toRun != null) {
                Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
                DoodleHelperAndroid.toRun = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_REWARDED_ID", "rewardedVideo"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_ID", "rewardedVideo"),
                new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo"),
        };
    }

    @Override
    public void onVideoAdsReady(AdsType place) {
        Log.d("DoodleAds", " onVideoAdsReady:" + place);
    }

    @Override
    public void onVideoAdsSkipped(AdsType place) {
    }

    @Override
    public void onVideoShowStart(AdsType place) {

    }

    @Override
    public void onVideoAdsClosed(AdsType place) {
        try {
            // Video closes share the single slot used by interstitials, so whichever ad was
            // requested last supplies the continuation.
            if (DoodleHelperAndroid.toRun != null) {
                Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
                DoodleHelperAndroid.toRun = null;
            }
            Log.d("DoodleAds", " onVideoAdsClosed:" + place);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code goToRate uses for the store page; on return the rating dialog
        // is hidden on the render thread and the super call is skipped.
        if (requestCode == 304174129) {
            try {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ((GameScreen)game.getScreen()).hideRateDlg();
                    }
                });
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
