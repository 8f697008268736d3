/*
 * Starts outside activities for links and sharing. URLs open with ACTION_VIEW, and text tweets go
 * through Twitter's web intent with the message URI-encoded. Image tweets hand a file URI to
 * whichever app accepts an image share.
 */
package jp.co.velsavex.Social;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import java.io.File;

public class ShareUtils {
	public static void launchUrl(FragmentActivity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void launchTwitter(FragmentActivity activity, int score, long rank, String message) {
		// Appends score and rank before encoding: "Hi", 120 and 3 give "Hi Score:120 Rank:3".
		launchTwitterWithMessage(activity, message + " Score:" + score + " Rank:" + rank);
	}

	public static void launchTwitterWithMessage(FragmentActivity activity, String message) {
		launchUrl(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode(message));
	}

	public static void launchTwitterWithImage(FragmentActivity activity, String message, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		activity.startActivity(intent);
	}
}
