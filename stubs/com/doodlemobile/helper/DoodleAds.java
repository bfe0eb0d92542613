/*
 * Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had (an ad service is not
 * rebuilt). No ad is fetched or shown: video and interstitial ads count as ready once the listener
 * has given placements for them, and "showing" one closes it at once, on the UI thread. Banners
 * never load.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
    static final String TAG = "DoodleAds";
    static Activity activity;
    static DoodleAdsListener listener;

    public static void onCreate(Activity activity, DoodleAdsListener listener) {
        DoodleAds.activity = activity;
        DoodleAds.listener = listener;
        Log.i(TAG, "onCreate");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
        activity = null;
        listener = null;
    }

    public static boolean isVideoAdsReady() {
        return listener != null && listener.getVideoAdsConfigs().length > 0;
    }

    public static void showVideoAds() {
        if (!isVideoAdsReady())
            return;
        final AdsType place = listener.getVideoAdsConfigs()[0].type;
        final DoodleAdsListener l = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l.onVideoShowStart(place);
                l.onVideoAdsClosed(place);
            }
        });
    }

    public static boolean hasInterstitialAdsReady() {
        return listener != null && listener.getInterstitialConfigs().length > 0;
    }

    public static void showInterstitial() {
        if (!hasInterstitialAdsReady())
            return;
        final DoodleAdsListener l = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdClosed();
            }
        });
    }

    public static void showBanner(boolean show) {
        Log.i(TAG, "showBanner " + show);
    }

    public static void showBanner(int enhancePixels, boolean isTop) {
        Log.i(TAG, "showBanner " + enhancePixels + " " + isTop);
    }

    public static boolean isBannerLoaded() {
        return false;
    }
}
