/*
 * Lets game code on any thread change the shared banner. Both methods post their work to the UI
 * thread, where views must be changed, and both need AdvertisingManager.doOnCreate to have made
 * the banner.
 */
package jp.co.velsavex.Advertising;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SceneManager {
	public static void setWindowSize(FragmentActivity activity, final float windowSizeX, final float windowSizeY) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the width follows the game window, and the cast truncates, so 320.9 gives
				// 320; the height stays WRAP_CONTENT.
				AdvertisingManager.banner.getLayoutParams().width = (int) windowSizeX;
				AdvertisingManager.banner.requestLayout();
			}
		});
	}

	// The banner shows in the scenes that the settings list.
	public static void setScene(FragmentActivity activity, final int scene) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdvertisingManager.banner.setVisibility(CheckSplSpfJson.showsBanner(scene) ? View.VISIBLE : View.GONE);
			}
		});
	}
}
