/*
 * Robolectric tests that launch the ColorCat activity and drive its static entry points, checking
 * dialogs, started intents, the banner and the stub SDKs. ShadowFlurryAgent records Flurry calls
 * in a static list. loadSettings clears that list and reloads the ad settings before each test.
 * The helpers read the newest dialog, click its buttons and run the main looper. They also hand a
 * result back to the newest activity started for a result.
 */
package jp.co.velsavex.Advertising;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import java.util.*;

import jp.co.velsavex.ColorCat.ColorCat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import playgames.GamesClient;
import twitteroauth.TwitterOAuth;

/** ColorCat's jobs, as the game launches it; in this package to set the ad settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ColorCatTest.ShadowFlurryAgent.class)
public class ColorCatTest {
	/** Records what reaches Flurry. */
	@Implements(FlurryAgent.class)
	public static class ShadowFlurryAgent {
		/**
		 * Static, so it gathers calls from every launch within a test until loadSettings clears
		 * it.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static Object logEvent(String event) {
			calls.add(event);
			return null;
		}

		@Implementation
		protected static void onStartSession(Context context) {
			calls.add("start");
		}

		@Implementation
		protected static void onEndSession(Context context) {
			calls.add("end");
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Launch counter the news tests seed to decide whether this launch shows the popup.
	 */
	private final SharedPreferences news = app.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
	private ActivityController<ColorCat> controller;
	private ColorCat activity;
	private ShadowActivity shadow;

	@Before
	public void loadSettings() {
		ShadowFlurryAgent.calls.clear();
		// Nulling settings makes load reread the asset, so keys that a test puts into settings do
		// not leak into the next test.
		CheckSplSpfJson.settings = null;
		CheckSplSpfJson.load(app);
	}

	private void launch() {
		// setup runs create, start, post-create, resume and visible, so each launch passes through
		// the managers' create, start and resume hooks.
		controller = Robolectric.buildActivity(ColorCat.class).setup();
		activity = controller.get();
		shadow = shadowOf(activity);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	private static View dialogView() {
		return shadowOf(dialog()).getView();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		// Runs the tasks queued on the main looper, such as a posted dialog or a started activity,
		// before the test asserts on them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		// Returns the data URI of the oldest activity started and not yet read; it throws
		// NullPointerException if none was started.
		return shadow.getNextStartedActivity().getDataString();
	}

	private void answer(int result, Intent data) {
		// Answers the oldest unread startActivityForResult, which reaches the helpers through the
		// activity's onActivityResult.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, result, data);
	}

	@Test
	public void startShowsSplashUntilFirstScene() throws Exception {
		launch();
		View banner = AdvertisingManager.banner;
		ViewGroup layout = (ViewGroup) banner.getParent();
		// Three children at launch; the later assert finds two once scenes have been entered, so
		// one view leaves on scene entry.
		assertEquals(3, layout.getChildCount());
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertEquals("resumed", AdvertisingManager.banner.state);
		ColorCat.setWindowSize(320, 480);
		assertEquals(320, banner.getLayoutParams().width);
		// Enters a scene from a non-UI thread, as the game would, and twice to show that a
		// repeated entry is harmless.
		Thread game = new Thread(() -> { ColorCat.onSceneEnter(1); ColorCat.onSceneEnter(1); });
		game.start();
		game.join();
		// Runs the UI-thread tasks SceneManager posted from the other thread; without this the
		// visibility would not have changed yet.
		shadowOf(Looper.getMainLooper()).idle();
		// Scene 1 shows the banner and scene 2 hides it, so the test's banner_scenes must list 1
		// and not 2.
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Called on the main thread, where runOnUiThread runs the task at once, so no idle is
		// needed.
		ColorCat.onSceneEnter(2);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(2, layout.getChildCount());
		controller.pause();
		assertEquals("paused", AdvertisingManager.banner.state);
		controller.stop().destroy();
		assertEquals("destroyed", AdvertisingManager.banner.state);
		assertNull(banner.getParent());
		// Exactly one session start and end and no events for the whole launch.
		assertEquals(Arrays.asList("start", "end"), ShadowFlurryAgent.calls);
	}

	@Test
	public void backAsksBeforeFinishing() {
		launch();
		activity.onBackPressed();
		assertEquals("Are you sure?", shadowOf(dialog()).getMessage());
		click(BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// Japanese text appears only once the default locale is Locale.JAPAN.
		Locale.setDefault(Locale.JAPAN);
		activity.onBackPressed();
		assertEquals("終了", title());
		click(BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// Destroying after a confirmed exit kills the process; ShadowProcess records the kill
		// without ending the test.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void indicatorShowsAndHides() {
		launch();
		ColorCat.showIndicator();
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("処理中...", shadowOf(pd).getMessage());
		ColorCat.hideIndicator();
		assertFalse(pd.isShowing());
	}

	@Test
	public void newIntentReplacesIntent() {
		launch();
		Intent intent = new Intent("next");
		controller.newIntent(intent);
		// Passes only if the activity calls setIntent in onNewIntent; otherwise getIntent keeps
		// the launch intent.
		assertSame(intent, activity.getIntent());
	}

	@Test
	public void newsWaitsForSecondOnlineLaunch() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Offline, the launch leaves LaunchCount at 0. Online, it rises to 1, and that first
		// online launch shows no news.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertEquals(0, news.getInt("LaunchCount", 0));
		shadowOf(cm).setActiveNetworkInfo(online);
		launch();
		assertEquals(1, news.getInt("LaunchCount", 0));
		assertNull(dialog());
	}

	@Test
	public void newsRecommendsAppNotInstalled() {
		// Seeding 1 makes this the second online launch, which shows the news popup for the app in
		// recom.json.
		news.edit().putInt("LaunchCount", 1).commit();
		launch();
		assertEquals("Hot News!", title());
		click(BUTTON_POSITIVE);
		assertEquals("market://details?id=com.example.recommended", started());
		// The popup is logged before the Flurry session starts, and the YES tap after it.
		assertEquals(Arrays.asList("POPUP_SHOW:Example", "start", "POPUP_TAP_YES:Example"), ShadowFlurryAgent.calls);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.recommended";
		// Once the recommended package is installed, a relaunch shows no new dialog.
		shadowOf(app.getPackageManager()).installPackage(installed);
		AlertDialog last = dialog();
		launch();
		assertSame(last, dialog());
	}

	@Test
	public void newsTypesPlayVideo() throws Exception {
		news.edit().putInt("LaunchCount", 1).commit();
		// news_type 2 plays a LiveAid video instead of the news; 3 may show either, so both titles
		// pass.
		CheckSplSpfJson.settings.put("news_type", "2");
		launch();
		assertEquals("LiveAid", title());
		CheckSplSpfJson.settings.put("news_type", "3");
		launch();
		assertTrue(Arrays.asList("LiveAid", "Hot News!").contains(title()));
	}

	@Test
	public void wallTypePicksNetwork() throws Exception {
		launch();
		ColorCat.showWallAd();
		assertEquals("AMoAd", title());
		CheckSplSpfJson.settings.put("wall_type", "I");
		ColorCat.showWallAd();
		assertEquals("i-mobile", title());
		CheckSplSpfJson.settings.remove("wall_type");
		AlertDialog last = dialog();
		ColorCat.showWallAd();
		assertSame(last, dialog());
	}

	@Test
	public void optionalAdShowsOncePerDay() {
		launch();
		ColorCat.showOptionalAdRank();
		assertEquals("Ad", title());
		ColorCat.showIMobileOptionalAd();
		assertEquals("i-mobile", title());
		ColorCat.showIMobileExitAd();
		assertEquals("exit interstitial", shadowOf(dialog()).getMessage());
		// The same day twice shows one dialog and a new day shows another, because SplashAdManager
		// stores the last day.
		ColorCat.showOptionalAd(1);
		AlertDialog first = dialog();
		ColorCat.showOptionalAd(1);
		assertSame(first, dialog());
		ColorCat.showOptionalAd(2);
		assertNotSame(first, dialog());
	}

	@Test
	public void reportsReachFlurry() {
		// No launch is needed: these calls go straight to FlurryAgent, which the shadow records.
		ColorCat.reportFlurryWithGameCount(5);
		ColorCat.reportFlurryWithEvent("CLEAR");
		assertEquals(Arrays.asList("GAME_COUNT:5", "CLEAR"), ShadowFlurryAgent.calls);
	}

	@Test
	public void shareStartsIntents() {
		launch();
		ColorCat.launchWebView("https://example.com/");
		assertEquals("https://example.com/", started());
		ColorCat.launchTwitter(120, 3, "Hi");
		// Uri.encode turns spaces into %20 and the colon into %3A.
		assertEquals("https://twitter.com/intent/tweet?text=Hi%20Score%3A120%20Rank%3A3", started());
		ColorCat.launchTwitterWithMessage("猫");
		// Non-ASCII text is encoded as its UTF-8 bytes.
		assertEquals("https://twitter.com/intent/tweet?text=%E7%8C%AB", started());
		ColorCat.launchTwitterWithImage("Look", "/sdcard/shot.png");
		Intent send = shadow.getNextStartedActivity();
		assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("file:///sdcard/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void reviewOpensStorePage() {
		launch();
		ColorCat.showReviewPopup();
		click(BUTTON_NEGATIVE);
		// NO starts nothing.
		assertNull(shadow.getNextStartedActivity());
		ColorCat.showReviewPopup();
		click(BUTTON_POSITIVE);
		assertEquals("market://details?id=jp.co.velsavex.ColorCat", started());
		// showReview skips the question and opens the store page at once.
		ColorCat.showReview();
		assertEquals("market://details?id=jp.co.velsavex.ColorCat", started());
	}

	@Test
	public void leaderboardTakesScoresUntilSignOut() {
		launch();
		// Modes 0 and 1 select the first two leaderboard ids, which the test's resources name
		// leaderboard_mode_0 and leaderboard_mode_1.
		ColorCat.rankingReportScore(300, 0);
		ColorCat.rankingReportScore(50, 1);
		ColorCat.rankingShowLeaderBoard(300);
		Intent screen = shadow.getNextStartedActivityForResult().intent;
		Map<?, ?> scores = (Map<?, ?>) screen.getSerializableExtra(GamesClient.EXTRA_SCORES);
		assertEquals(50L, scores.get("leaderboard_mode_1"));
		// Signing out on the leaderboards screen disconnects the client until the next start, so
		// the later score and screen request are dropped.
		shadow.receiveResult(screen, GamesClient.RESULT_SIGNED_OUT, null);
		ColorCat.rankingReportScore(900, 0);
		ColorCat.rankingShowLeaderBoard(900);
		assertNull(shadow.getNextStartedActivityForResult());
		// The score of 900 was never submitted, so mode 0 keeps 300.
		assertEquals(300L, scores.get("leaderboard_mode_0"));
	}

	@Test
	public void oauthTweetPostsOnlyWhenAuthorised() {
		launch();
		Intent ok = new Intent().putExtra(TwitterOAuth.EXTRA_TOKEN, "token");
		ColorCat.oauthLaunchTwitterWithMessage("Cancelled");
		// A cancelled authorisation posts nothing, and the next launch replaces the stored tweet.
		answer(Activity.RESULT_CANCELED, null);
		ColorCat.oauthLaunchTwitterWithImage("Look", "/sdcard/shot.png");
		answer(Activity.RESULT_OK, ok);
		ColorCat.oauthLaunchTwitterWithMessage("Hi");
		answer(Activity.RESULT_OK, ok);
		// The stub TwitterOAuth joins the image path to the message with a space.
		assertEquals(Arrays.asList("Look /sdcard/shot.png", "Hi"), TwitterOAuth.posted);
	}

	@Test
	public void hintAsksUntilShared() {
		launch();
		ColorCat.showHintAlert("/hint1.png", 1);
		// An unearned hint asks with plain text and no custom view.
		assertNull(dialogView());
		click(BUTTON_POSITIVE);
		// A share result marks hint 1 earned and reopens the dialog with the image.
		answer(Activity.RESULT_OK, null);
		assertTrue(dialogView() instanceof ImageView);
		ColorCat.showHintAlert("/hint2.png", 2);
		assertNull(dialogView());
		// Earning is kept per index in preferences, so hint 2 still asks while hint 1 shows at
		// once.
		ColorCat.showHintAlert("/hint1.png", 1);
		assertTrue(dialogView() instanceof ImageView);
	}
}
