/*
 * Keeps one games client for the activity's life: it is made in doOnCreate, connected on start,
 * disconnected on stop and dropped on destroy. The other calls need doOnCreate to have run. Score
 * submissions and the leaderboards screen are skipped without notice while the client is not
 * connected.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import jp.co.velsavex.ColorCat.R;
import playgames.GamesClient;

public class GooglePlayServicesManager {
	private static final int REQUEST_LEADERBOARD = 5001;
	private static GamesClient client = null;

	public static void doOnCreate(FragmentActivity activity) {
		client = new GamesClient();
	}

	public static void doOnStart(FragmentActivity activity) {
		client.connect();
	}

	public static void doOnStop(FragmentActivity activity) {
		client.disconnect();
	}

	public static void doOnDestroy(FragmentActivity activity) {
		client = null;
	}

	public static void showWorldLeaderboard(FragmentActivity activity) {
		if (client.isConnected())
			activity.startActivityForResult(client.getAllLeaderboardsIntent(), REQUEST_LEADERBOARD);
	}

	public static void pushAcomplishements(FragmentActivity activity, long score, int mode) {
		if (client.isConnected())
			client.submitScore(activity.getResources().getStringArray(R.array.leaderboard_ids)[mode], score);
	}

	// Signed out on the leaderboards screen: out until the next start.
	public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LEADERBOARD && resultCode == GamesClient.RESULT_SIGNED_OUT)
			client.disconnect();
	}
}
