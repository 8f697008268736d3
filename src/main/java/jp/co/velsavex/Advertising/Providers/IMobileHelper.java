/*
 * Opens the i-mobile network's wall ad for the given activity through AdNetworks.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import adnetworks.AdNetworks;

public class IMobileHelper {
	public static void showWallAd(FragmentActivity activity) {
		AdNetworks.show(activity, "i-mobile", "wall");
	}
}
