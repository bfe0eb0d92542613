/*
 * Stand-in for the phone's ad, store and analytics bridge (DoodleHelperAndroid) on a desktop: ads
 * are "shown" at once and their callbacks run on the game thread, banners are ignored, events and
 * texts go to the log, and the store page returns at once as Android's return path does.
 */
package com.seldanix.lineconnect.desktop;

import com.badlogic.gdx.Gdx;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.ad.DoodleHelper;
import com.seldanix.lineconnect.screen.GameScreen;

public class DesktopDoodleHelper extends DoodleHelper {
    static final String TAG = "DoodleHelper";

    @Override
    public void showBanner(boolean show) {
    }

    @Override
    public boolean isVideoAdsReady() {
        return true;
    }

    @Override
    public void showVideoAds(Runnable runnable) {
        Gdx.app.log(TAG, "video ad shown");
        Gdx.app.postRunnable(runnable);
    }

    @Override
    public boolean hasInterstitialAdsReady() {
        return true;
    }

    @Override
    public void showInterstitial(Runnable runnable) {
        Gdx.app.log(TAG, "interstitial shown");
        Gdx.app.postRunnable(runnable);
    }

    @Override
    public void showBanner(int enhancePixels, boolean isTop) {
    }

    @Override
    public boolean isBannerLoaded() {
        return false;
    }

    @Override
    public int getAbMode() {
        return 0;
    }

    @Override
    public void showText() {
        Gdx.app.log(TAG, "Press BACK again to exit!");
    }

    @Override
    public void goToRate() {
        Gdx.app.log(TAG, "store page: market://details?id=com.seldanix.lineconnect");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((GameScreen) MyGdxGame.getGame().getScreen()).hideRateDlg();
            }
        });
    }

    @Override
    public void flurry(String event, String key, String value) {
        Gdx.app.log(TAG, "event " + event + " " + key + "=" + value);
    }

    @Override
    public String getModel() {
        return "Desktop";
    }

    @Override
    public void dologin() {
    }

    @Override
    public void dologOut() {
    }
}
