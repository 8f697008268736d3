/*
 * Hosts a Cocos2d-x game activity and serves as its Java bridge. onCreate sets a fullscreen theme,
 * lays a splash view over the game frame and saves the activity in a static field. On online
 * launches after the first, it may also show a news popup. Lifecycle and activity-result callbacks
 * are passed on to the advertising, Play Services and reward helpers. Many static methods forward
 * to helper classes using that saved activity, and the first onSceneEnter call removes the splash
 * view.
 */
package jp.co.velsavex.ColorCat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.FlurryHelper;
import jp.co.velsavex.Advertising.Providers.IMobileHelper;
import jp.co.velsavex.Advertising.Providers.LiveAidHelper;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ColorCat extends Cocos2dxActivity {
	private static final String TAG = "ColorCat";
	/**
	 * Set in onCreate; every static method below uses it, so calling any of them before onCreate
	 * passes null to the helpers.
	 */
	private static FragmentActivity activity = null;
	private static View splashart = null;
	/**
	 * Holds the game frame only until the splash is removed; onSceneEnter sets it to null, which
	 * marks the splash as gone.
	 */
	private static FrameLayout layoutReference = null;
	/**
	 * Replaced by each showIndicator call, so hideIndicator dismisses only the most recently
	 * created dialog.
	 */
	private static ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is chosen before super.onCreate because a theme applies only if it is set
		// before the window's views are built: Material from API 21, Holo from 13, the plain light
		// theme below that.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
		} else {
			if (android.os.Build.VERSION.SDK_INT >= 13)
				setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
			else
				setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstanceState);
		
		layoutReference = mFrameLayout;
		// The splash view is added on top of the game surface and stays until onSceneEnter removes
		// it.
		splashart = getLayoutInflater().inflate(R.layout.splash, null);
		layoutReference.addView(splashart);
		activity = this;
		AdvertisingManager.doOnCreate(activity, mFrameLayout);
		GooglePlayServicesManager.doOnCreate(activity);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		if(isOnline()){
			Log.d("myTag", "online");
			SharedPreferences pref = activity.getSharedPreferences("NewsPopUp", MODE_PRIVATE);
			int LaunchCount = pref.getInt("LaunchCount", 0);
			// The first online launch only raises the stored count to 1 and shows nothing, so news
			// appears from the second online launch on; offline launches neither count nor show
			// anything.
			if(LaunchCount < 1){
				SharedPreferences.Editor editor = pref.edit();
				if(editor != null){
					editor.putInt("LaunchCount", LaunchCount + 1);
					editor.commit();
				}
			}
			else{
				final String type = CheckSplSpfJson.getNewsType();
				if(type.equals("2")){
					//動画表示タイプ
					LiveAidHelper.showOnDemandAd(activity);
				}
				else if(type.equals("3")){
					//50%フラッシュ動画表示タイプ
					final int rndCtrl = (int)Math.floor(Math.random() * 10) % 2;
					if(rndCtrl == 0) {
						//動画
						LiveAidHelper.showOnDemandAd(activity);
					} else {
						//テキスト
						final CheckRecomJson crj = new CheckRecomJson(this);
						Log.d(ColorCat.TAG, "flg:" + crj.checkFlg());
						Log.d(ColorCat.TAG, "installed:" + checkInstalled(crj.getScheme()));
						// The text popup needs the remote flag to be set and the scheme not to
						// match an installed package name.
						if (crj.checkFlg() && !checkInstalled(crj.getScheme())) {
							createRecomDialog(crj.getTitle(), crj.getUrl());
							FlurryAgent.logEvent("POPUP_SHOW:" + getAppName(crj.getTitle()));
						}
					}
				}
				else{
					//テキスト表示タイプ
					final CheckRecomJson crj = new CheckRecomJson(this);
					Log.d(ColorCat.TAG, "flg:" + crj.checkFlg());
					Log.d(ColorCat.TAG, "installed:" + checkInstalled(crj.getScheme()));
					if (crj.checkFlg() && !checkInstalled(crj.getScheme())) {
						createRecomDialog(crj.getTitle(), crj.getUrl());
						FlurryAgent.logEvent("POPUP_SHOW:" + getAppName(crj.getTitle()));
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdvertisingManager.doOnStart(activity);
		GooglePlayServicesManager.doOnStart(activity);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AdvertisingManager.doOnResume(activity);
	}
	
	@Override
	protected void onPause() {
		// Helpers are paused, stopped and destroyed before the superclass call, mirroring onStart
		// and onResume where they run after it.
		AdvertisingManager.doOnPause(activity);
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		AdvertisingManager.doOnStop(activity);
		GooglePlayServicesManager.doOnStop(activity);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdvertisingManager.doOnDestroy(activity);
		GooglePlayServicesManager.doOnDestroy(activity);
		super.onDestroy();
		// Ends the whole process after the activity is destroyed, so no static state here carries
		// over to a later launch.
		Cocos2dxHelper.terminateProcess();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Replaces the stored intent so later getIntent calls see the newest one, not the one that
	    // first launched the activity.
	    setIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// The default back behaviour is not called; the activity closes only if the user confirms
		// in showExitDialog.
		showExitDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
		// The same result goes to all three helpers in turn; none of them receives it exclusively.
		HintHelper.onActivityResult(requestCode, resultCode, data);
		TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns the text between the first 「 and the next 」, e.g. "新作「Foo」登場" splits to "Foo」登場" and
	 * then to "Foo"; a title without 「 throws ArrayIndexOutOfBoundsException at temp[1].
	 */
	private String getAppName(String title){
		String[] temp = title.split("「");
		temp = temp[1].split("」");
		return temp[0];
	}
	
	/**
	 * Compares the scheme with each installed package name, so it is really a package name; a null
	 * scheme always returns false.
	 */
	private boolean checkInstalled(String scheme)
    {
        boolean ret = false;

        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo app:packages){
            if(scheme != null && scheme.equals(app.packageName)){
            	ret = true;
            	break;
            }
        }
        return ret;
    }
	
	//インターネットに接続しているかをチェック
    public boolean isOnline() {
    	return isOnline(this);
    }

	/**
	 * True only when an active network exists and is mobile or Wi-Fi; no active network or any
	 * other type, such as Ethernet, gives false.
	 */
	public static boolean isOnline(FragmentActivity activity) {
    	boolean ret = false;

    	//ConnectivityManagerを利用
    	ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	//ネットワークの情報を利用するためのNetworkInfoクラスのオブジェクト
    	//getActiveNeworkInfo();で結果が返ってくる
    	//wifiがonになっているか否か
    	//モバイル通信を行なっているか否か
    	NetworkInfo info = cm.getActiveNetworkInfo();

    	if(info != null){
    		int type = info.getType();
    		if(type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI){
    			Log.d("myTag", "NetworkInfo:" + info.getTypeName());
    			ret = true;
    		}
    	}
    	return ret;
	}
	
    private void createRecomDialog(final String title, final String url){
    	final AlertDialog.Builder adb = new AlertDialog.Builder(this);
    	// Locale.JAPAN is exactly ja_JP, so Japanese speakers with any other country setting get
    	// the English dialog.
    	if (Locale.getDefault().equals(Locale.JAPAN)) {
    		adb.setTitle("お知らせ");
    		adb.setMessage(title);
    		adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {
    			// A tap on yes logs the app name from the title, then opens the URL with
    			// ACTION_VIEW; no opens nothing and only closes the dialog.
    			public void onClick(DialogInterface dialog, int which) {
    				FlurryAgent.logEvent("POPUP_TAP_YES:" + ColorCat.this.getAppName(title));
    				Uri uri = Uri.parse(url);
    				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    				ColorCat.this.startActivity(intent);
    			}
    		});
    			
    		adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}
    		});
    	}
    	else {
    		adb.setTitle("Hot News!");
    		adb.setMessage(title);
    		adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				FlurryAgent.logEvent("POPUP_TAP_YES:" + ColorCat.this.getAppName(title));
    				Uri uri = Uri.parse(url);
    				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    				ColorCat.this.startActivity(intent);
    			}
    		});
    			
    		adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}
    		});
    	}
		AlertDialog ad = adb.create();
		ad.show();
    }
    
	public static void vibrate() {}
	/**
	 * Implemented in native code loaded by the Cocos2d-x side; they are declared here so Java can
	 * call into it.
	 */
	public static native float windowSizeX();
	public static native float windowSizeY();
	public static native int continueToGame(boolean flg);
	
	public static void setWindowSize(final float windowSizeX, final float windowSizeY) {
		SceneManager.setWindowSize(activity, windowSizeX, windowSizeY);
	}
	
	public static void onSceneEnter(final int scene) {
		// Checked here to avoid posting work once the splash is gone, and again inside the
		// runnable because it runs later on the UI thread, where an earlier queued run may already
		// have cleared it.
		if (layoutReference != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (layoutReference == null) return;
					layoutReference.removeView(splashart);
					splashart = null;
					layoutReference = null;
				}
			});
		}
		// Runs on the calling thread straight away, without waiting for the splash removal posted
		// above.
		SceneManager.setScene(activity, scene);
	}
	
	public static void launchWebView(final String url) {
		ShareUtils.launchUrl(activity, url);
	}
	
	public static void launchTwitter(final int score, final long rank, final String message) {
		ShareUtils.launchTwitter(activity, score, rank, message);
	}
	
	public static void launchTwitterWithMessage(final String message) {
		ShareUtils.launchTwitterWithMessage(activity, message);
	}
	
	public static void launchTwitterWithImage(final String message, final String filePath) {
		ShareUtils.launchTwitterWithImage(activity, message, filePath);
	}
	
	public static void reportFlurryWithGameCount(final int count) {
		FlurryHelper.reportFlurryWithGameCount(count);
	}
	
	public static void reportFlurryWithEvent(final String event) {
		FlurryHelper.reportFlurryWithEvent(event);
	}
	
	/**
	 * The score argument is not passed on; only the leaderboard UI is opened.
	 */
	public static void rankingShowLeaderBoard(final int score) {
		GooglePlayServicesManager.showWorldLeaderboard(activity);
	}
	
	public static void rankingReportScore(final long score, final int mode) {
		GooglePlayServicesManager.pushAcomplishements(activity, score, mode);
	}
	
	public static void showExitAd() {}
	
	public static void showOptionalAdRank() {
		SplashAdManager.showOptionalAdRank(activity);
	}
	
	public static void showOptionalAd(final int day) {
		SplashAdManager.showOptionalAd(activity, day);
	}
	
	public static void showIMobileOptionalAd() {
		SplashAdManager.showIMobileOptionalAd(activity);
	}
	
	public static void showIMobileExitAd() {
		SplashAdManager.showIMobileExitAd(activity);
	}
	
	public static void showReviewPopup() {
		RateApp.showRateDialog(activity);
	}
	
	public static void showReview() {
		RateApp.rate(activity);
	}
	
	public static void showWallAd() {
		Log.d(TAG, "showWallAd");
		String type = CheckSplSpfJson.getWallType();
		Log.d(TAG, "type:" + type);
		// "P" opens the AMoAd promotion and "I" the i-mobile wall; null or any other value shows
		// nothing.
		if(type != null){
			if(type.equals("P")){
				showAppliPromotion();
			}
			else if(type.equals("I")){
				showIMobileWallAd();
			}
		}
	}
	
	public static void showAppliPromotion() {
		AMoAdHelper.showAppliPromotion(activity);
	}
	
	public static void showIMobileWallAd() {
		IMobileHelper.showWallAd(activity);
	}
	
	public static void showIndicator() {
		// Dialogs must be built on the UI thread, so creation is posted there rather than run on
		// the caller's thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pd = new ProgressDialog(activity);
				pd.setMessage("処理中...");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.show();
			}
		});
	}
	
	public static void hideIndicator() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Covers hideIndicator being called before any showIndicator call has created a
				// dialog.
				if (pd != null) {
					pd.dismiss();
				}
			}
		});
	}
	
	public static void showHintAlert(final String filePath, final int idx) {
		HintHelper.showHintAlert(activity, filePath, idx);
	}
	
	public static void oauthLaunchTwitterWithMessage(String message) {
		TwitterRewardHelper.launchTwitter(activity, message);
	}
	
	public static void oauthLaunchTwitterWithImage(String message, String filePath) {
		TwitterRewardHelper.launchTwitter(activity, message, filePath);
	}

	private void showExitDialog(){
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			adb.setTitle("終了");
			adb.setMessage("アプリを終了しますか？");
			adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closes through the static field, which points to this same activity once
					// onCreate has run.
					ColorCat.activity.finish();
				}
			});
				
			adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		else {
			adb.setTitle("Exit Application");
			adb.setMessage("Are you sure?");
			adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ColorCat.activity.finish();
				}
			});
				
			adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		AlertDialog ad = adb.create();
		ad.show();
	}
}
