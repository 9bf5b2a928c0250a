// Stand-in for the StartApp ad service: it shows no ad, it only logs which call the app made.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	/**
	 * Ignores both ids here, unlike the StartApp SDK, which registers the app with them.
	 */
	public static void init(Context context, String devId, String appId) {
		Log.i(TAG, "init");
	}

	public static void showSlider(Activity activity) {
		Log.i(TAG, "showSlider");
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.i(TAG, "showSplash");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(TAG, "onRestoreInstanceState");
	}
}
