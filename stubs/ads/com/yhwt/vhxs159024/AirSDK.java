// Stand-in for the SmartWall ad service: it shows no ad, it only logs which call the app made.
package com.yhwt.vhxs159024;

import android.content.Context;
import android.util.Log;

public class AirSDK {
	private static final String TAG = "AirSDK";

	public AirSDK(Context context, Object listener, boolean caching) {
	}

	public void startSmartWallAd() {
		Log.i(TAG, "startSmartWallAd");
	}
}
