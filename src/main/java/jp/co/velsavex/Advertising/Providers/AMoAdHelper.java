/*
 * Opens the AMoAd network's wall ad for the given activity through AdNetworks.
 */
package jp.co.velsavex.Advertising.Providers;

import android.support.v4.app.FragmentActivity;

import adnetworks.AdNetworks;

public class AMoAdHelper {
	public static void showAppliPromotion(FragmentActivity activity) {
		AdNetworks.show(activity, "AMoAd", "wall");
	}
}
