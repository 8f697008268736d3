// Stand-in for the ad networks' SDKs (AMoAd, i-mobile, LiveAid and the banner's network), ad
// services that are not rebuilt here: a placeholder banner, and placeholder dialogs for the ads.
package adnetworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdNetworks {
	public static class Banner extends TextView {
		public String state = "created";

		public Banner(Context context) {
			super(context);
			setText("AD");
			setTextColor(Color.WHITE);
			setBackgroundColor(0xFF2060C0);
		}

		public void resume() { state = "resumed"; }
		public void pause() { state = "paused"; }
		public void destroy() { state = "destroyed"; }
	}

	// kind: interstitial, wall or video.
	public static void show(final Activity activity, final String network, final String kind) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(network).setMessage(kind)
						.setPositiveButton("Close", null).show();
			}
		});
	}
}
