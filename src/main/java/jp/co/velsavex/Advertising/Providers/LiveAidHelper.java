/*
 * Opens a LiveAid video ad on demand for the given activity through AdNetworks.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import adnetworks.AdNetworks;

public class LiveAidHelper {
	public static void showOnDemandAd(FragmentActivity activity) {
		AdNetworks.show(activity, "LiveAid", "video");
	}
}
