/*
 * Logs analytics events to Flurry; a game count becomes an event name such as GAME_COUNT:5.
 */
package jp.co.velsavex.Advertising.Providers;

import com.flurry.android.FlurryAgent;

public class FlurryHelper {
	public static void reportFlurryWithGameCount(int count) {
		FlurryAgent.logEvent("GAME_COUNT:" + count);
	}

	public static void reportFlurryWithEvent(String event) {
		FlurryAgent.logEvent(event);
	}
}
