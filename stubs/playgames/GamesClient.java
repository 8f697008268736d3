// Stand-in for Google Play Games' games client, a sign-in service not served here: the local
// player is signed in while connected, and each leaderboard keeps its best score.
package playgames;

import android.content.Intent;

import java.util.HashMap;

public class GamesClient {
	// The leaderboards screen's result when the player signed out there.
	public static final int RESULT_SIGNED_OUT = 10001;
	public static final String EXTRA_SCORES = "scores";
	private final HashMap<String, Long> best = new HashMap<String, Long>();
	private boolean connected = false;

	/**
	 * Connects at once here; the Play Games client connects asynchronously and reports through a
	 * callback.
	 */
	public void connect() { connected = true; }
	public void disconnect() { connected = false; }
	public boolean isConnected() { return connected; }

	public void submitScore(String leaderboardId, long score) {
		Long old = best.get(leaderboardId);
		if (old == null || score > old)
			best.put(leaderboardId, score);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("playgames.LEADERBOARDS").putExtra(EXTRA_SCORES, best);
	}
}
