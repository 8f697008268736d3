/*
 * Shows interstitial ads through AdNetworks.show, each method naming a network and an ad kind.
 * Only showOptionalAd gates its ad, on a day number kept in the OptionalAd preferences.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import adnetworks.AdNetworks;

public class SplashAdManager {
	public static void showOptionalAdRank(FragmentActivity activity) {
		AdNetworks.show(activity, "Ad", "ranking interstitial");
	}

	// Shown at most once for each day number.
	public static void showOptionalAd(FragmentActivity activity, int day) {
		SharedPreferences pref = activity.getSharedPreferences("OptionalAd", Context.MODE_PRIVATE);
		// Any change of day shows the ad, not only a later day: days 1, 1, 2 show on the first and
		// third calls. The default of -1 lets the first call show for any other day.
		if (pref.getInt("LastDay", -1) != day) {
			pref.edit().putInt("LastDay", day).commit();
			AdNetworks.show(activity, "Ad", "interstitial");
		}
	}

	public static void showIMobileOptionalAd(FragmentActivity activity) {
		AdNetworks.show(activity, "i-mobile", "interstitial");
	}

	public static void showIMobileExitAd(FragmentActivity activity) {
		AdNetworks.show(activity, "i-mobile", "exit interstitial");
	}
}
