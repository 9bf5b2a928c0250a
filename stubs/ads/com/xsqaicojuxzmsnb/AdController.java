// Stand-in for the LeadBolt ad service: it shows no ad, it only logs which call the app made.
package com.xsqaicojuxzmsnb;

import android.content.Context;
import android.util.Log;

public class AdController {
	private static final String TAG = "AdController";

	public AdController(Context context, String sectionId) {
	}

	public void loadReEngagement() {
		Log.i(TAG, "loadReEngagement");
	}

	public void loadAudioAd() {
		Log.i(TAG, "loadAudioAd");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}
}
