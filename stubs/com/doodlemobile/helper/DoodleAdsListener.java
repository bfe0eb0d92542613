/* Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had: what the app gives the SDK and hears from it. */
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
    Activity getActivity();

    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    void onInterstitialAdLoaded();

    void onInterstitialAdClosed();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoAdsReady(AdsType place);

    void onVideoAdsSkipped(AdsType place);

    void onVideoShowStart(AdsType place);

    void onVideoAdsClosed(AdsType place);
}
