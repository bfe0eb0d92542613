/*
 * Implements the game's DoodleHelper calls on Android by forwarding them to the ads SDK, Flurry
 * and the store app. Most calls catch and log exceptions, and the ones that return a value fall
 * back to false, 0 or null. showInterstitial and showVideoAds park their continuation in the
 * static toRun, which AndroidLauncher's ad-close callbacks post to the render thread and clear;
 * features owned by AndroidLauncher are reached by casting the activity.
 */
package com.seldanix.lineconnect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.doodlemobile.helper.DoodleAds;
import com.flurry.android.FlurryAgent;
import com.seldanix.lineconnect.ad.DoodleHelper;

import java.util.HashMap;
import java.util.Map;

public class DoodleHelperAndroid extends DoodleHelper {
	private final Activity activity;
	private Intent intent;
	/**
	 * A single static slot: a second show request before the first ad closes replaces the earlier
	 * continuation.
	 */
	public static Runnable toRun;

	public DoodleHelperAndroid(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void showVideoAds(Runnable toRun) {

		try {
			DoodleHelperAndroid.toRun = toRun;
			DoodleAds.showVideoAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getAbMode() {
		try{
			if((activity instanceof AndroidLauncher)){
				return ((AndroidLauncher)activity).getAbMode();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// Also returned when the activity is not an AndroidLauncher.
		return 0;
	}

	@Override
	public boolean isVideoAdsReady() {
		try {
			return DoodleAds.isVideoAdsReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean hasInterstitialAdsReady() {
		try {
			return DoodleAds.hasInterstitialAdsReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void showBanner(boolean b) {
		try {
			DoodleAds.showBanner(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	@Override
	public void showBanner(int i, boolean b) {
		// Unlike the other calls, exceptions from this one are not caught here.
		DoodleAds.showBanner(i, b);
		return;
	}

	@Override
	public boolean isBannerLoaded() {
		try {
			return DoodleAds.isBannerLoaded();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void showInterstitial(Runnable toRun) {
		try {
			DoodleHelperAndroid.toRun = toRun;
			DoodleAds.showInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void flurry(String event, String key, String value) {
		try {
			// Each event carries exactly one key/value parameter.
			Map<String, String> params = new HashMap<String, String>();
			params.put(key, value);
			FlurryAgent.logEvent(event, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void dologin() {
		
	}

	@Override
	public void dologOut() {
		
	}
	
	@Override
	public void goToRate() {
		try {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.seldanix.lineconnect"));
			// This request code is the one AndroidLauncher.onActivityResult checks to hide the
			// rating dialog; an OutOfMemoryError is logged and rethrown rather than swallowed.
			activity.startActivityForResult(intent, 304174129);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	@Override
	public void showText() {
		try {
			if((activity instanceof AndroidLauncher)){
				((AndroidLauncher)activity).showTextExit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 机型
	 */
	@Override
	public String getModel(){
		try {
			if((activity instanceof AndroidLauncher)){
				return ((AndroidLauncher)activity).getModel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
