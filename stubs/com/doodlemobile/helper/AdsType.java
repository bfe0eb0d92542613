/* Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had: the ad networks named. */
package com.doodlemobile.helper;

public enum AdsType {
    Admob, Facebook, UnityAds
}
