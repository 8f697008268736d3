/*
 * Asks the player whether to review the game, in Japanese for the Japan locale and in English
 * otherwise. YES opens this app's store page through rate, which callers can also use directly to
 * skip the question. The dialog is built on the UI thread, so any thread may call showRateDialog.
 */
package jp.co.velsavex.Social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

public class RateApp {
	public static void showRateDialog(final FragmentActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				new AlertDialog.Builder(activity)
						.setTitle(ja ? "レビュー" : "Review")
						.setMessage(ja ? "このゲームのレビューを書きますか？" : "Would you like to review this game?")
						.setPositiveButton(ja ? "はい" : "YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								rate(activity);
							}
						})
						.setNegativeButton(ja ? "いいえ" : "NO", null).show();
			}
		});
	}

	public static void rate(FragmentActivity activity) {
		// If no app on the device handles market: URIs, startActivity throws
		// ActivityNotFoundException.
		ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
	}
}
