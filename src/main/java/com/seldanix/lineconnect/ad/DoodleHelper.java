/*
 * Abstract contract through which the shared game code reaches platform-side services: banner,
 * interstitial and video ads (the show methods take a Runnable), rating, analytics events, device
 * model and login. Every method is abstract, so each platform subclass supplies all the behaviour.
 */
package com.seldanix.lineconnect.ad;

public abstract class DoodleHelper {

    public abstract void showBanner(boolean show);

    public abstract boolean isVideoAdsReady();

    public abstract void showVideoAds(Runnable runnable);

    public abstract boolean hasInterstitialAdsReady();

    public abstract void showInterstitial(Runnable runnable);

    public abstract void showBanner(int enhancePixels, boolean isTop);

    public abstract boolean isBannerLoaded();

    public abstract int getAbMode();

    public abstract void showText();

    public abstract void goToRate();

    public abstract void flurry(String event, String key, String value);

    public abstract String getModel();

    public abstract void dologin();

    public abstract void dologOut();
}
