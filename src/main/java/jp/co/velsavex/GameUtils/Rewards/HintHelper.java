/*
 * Shows the hint image for a puzzle index or, until that hint is earned, asks the player to share
 * the game first. showHintAlert keeps the activity, path and index in static fields. When the
 * share returns, onActivityResult reads them back, marks the hint earned in the Hint preferences
 * and calls showHintAlert again, which now shows the image. The host must forward its results
 * here, and only the latest request is remembered.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.util.Locale;

public class HintHelper {
	/**
	 * Request code that tells this share's result apart from the other helpers' requests.
	 */
	private static final int REQUEST_SHARE = 5002;
	private static FragmentActivity activity = null;
	private static String filePath = null;
	private static int idx = 0;

	// An earned hint is shown at once; otherwise sharing the game earns it.
	public static void showHintAlert(final FragmentActivity activity, final String filePath, int idx) {
		HintHelper.activity = activity;
		HintHelper.filePath = filePath;
		HintHelper.idx = idx;
		// Read on the calling thread before the dialog is posted; the key is Hint plus the index,
		// for example Hint1.
		final boolean earned = activity.getSharedPreferences("Hint", Context.MODE_PRIVATE).getBoolean("Hint" + idx, false);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the exact Japan locale gets Japanese text; plain Japanese without a
				// country, or any other locale, gets English.
				boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				AlertDialog.Builder adb = new AlertDialog.Builder(activity).setTitle(ja ? "ヒント" : "Hint");
				if (earned) {
					ImageView image = new ImageView(activity);
					image.setImageBitmap(BitmapFactory.decodeFile(filePath));
					adb.setView(image).setPositiveButton("OK", null);
				} else {
					adb.setMessage(ja ? "ゲームをシェアしてヒントを見ますか？" : "Share this game to see the hint?");
					adb.setPositiveButton(ja ? "はい" : "YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Shares a store link built from this app's package name as plain
							// text.
							Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
							intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
							activity.startActivityForResult(intent, REQUEST_SHARE);
						}
					});
					adb.setNegativeButton(ja ? "いいえ" : "NO", null);
				}
				adb.show();
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE) {
			// Any result for this request code marks the hint earned, whatever resultCode holds.
			activity.getSharedPreferences("Hint", Context.MODE_PRIVATE).edit().putBoolean("Hint" + idx, true).commit();
			showHintAlert(activity, filePath, idx);
		}
	}
}
