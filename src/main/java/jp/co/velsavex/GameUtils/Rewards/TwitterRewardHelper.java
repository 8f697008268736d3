/*
 * Posts a tweet through OAuth. launchTwitter keeps the message and the optional image path in
 * static fields and opens the authorisation screen. onActivityResult, which the host must forward,
 * then posts them with the returned token. A second launch before the result replaces the stored
 * tweet.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import twitteroauth.TwitterOAuth;

public class TwitterRewardHelper {
	private static final int REQUEST_AUTHORIZE = 5003;
	private static String tweet = null;
	private static String image = null;

	public static void launchTwitter(FragmentActivity activity, String message) {
		launchTwitter(activity, message, null);
	}

	// The tweet is posted once the authorisation returns OK.
	public static void launchTwitter(FragmentActivity activity, String message, String filePath) {
		tweet = message;
		image = filePath;
		activity.startActivityForResult(TwitterOAuth.getAuthorizationIntent(), REQUEST_AUTHORIZE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled authorisation posts nothing; the stored tweet waits until the next launch
		// overwrites it.
		if (requestCode == REQUEST_AUTHORIZE && resultCode == Activity.RESULT_OK)
			TwitterOAuth.post(data.getStringExtra(TwitterOAuth.EXTRA_TOKEN), tweet, image);
	}
}
