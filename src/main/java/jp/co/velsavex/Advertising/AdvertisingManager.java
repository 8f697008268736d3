/*
 * Ties ads and Flurry analytics to the host activity's lifecycle. doOnCreate loads the ad
 * settings, starts Flurry with their flurry_key and pins one banner to the bottom of the given
 * layout; that banner sits in a static field SceneManager also changes. The resume, pause and
 * destroy hooks need doOnCreate to have run first.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import adnetworks.AdNetworks;

public class AdvertisingManager {
	static AdNetworks.Banner banner = null;

	public static void doOnCreate(FragmentActivity activity, FrameLayout layout) {
		CheckSplSpfJson.load(activity);
		new FlurryAgent.Builder().build(activity, CheckSplSpfJson.settings.optString("flurry_key"));
		banner = new AdNetworks.Banner(activity);
		layout.addView(banner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public static void doOnStart(FragmentActivity activity) {
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnResume(FragmentActivity activity) {
		banner.resume();
	}

	public static void doOnPause(FragmentActivity activity) {
		banner.pause();
	}

	public static void doOnStop(FragmentActivity activity) {
		FlurryAgent.onEndSession(activity);
	}

	public static void doOnDestroy(FragmentActivity activity) {
		banner.destroy();
		((FrameLayout) banner.getParent()).removeView(banner);
	}
}
