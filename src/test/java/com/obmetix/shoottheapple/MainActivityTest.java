/*
 * Checks MainActivity under Robolectric. Each launch counts plays in the app's SharedPreferences
 * and shows a splash, then the analytics consent dialog and, on the sixth launch when online, a
 * rate prompt. The game can toggle the banner from any thread, and high scores become analytics
 * events. Analytics hits are found in the log under the GoogleAnalytics tag. Tests wait out the
 * splash by idling the main looper for five seconds.
 */
package com.obmetix.shoottheapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static {
		// Makes libGDX skip loading its native libraries; the static block sets this before the
		// first test runs.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private static SharedPreferences prefs() {
		// The activity's own preference file. Robolectric starts each test with a fresh
		// application, so the file begins empty and a test can seed it before a launch.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.me.shoot_the_apple", Context.MODE_PRIVATE);
	}

	/** Whether the analytics stand-in logged a hit holding the text. */
	public static boolean analyticsLogged(String text) {
		// Matches on a substring, so callers pass only the fields that matter; the other test
		// classes call this too.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchCountsPlaysAndShowsSplashGameAndHiddenBanner() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The first launch stores 0, not 1; -1 here would mean nothing was written.
		assertEquals(0, prefs().getInt("nrofplays", -1));

		// The splash is the fragment added under the tag "Tag".
		Fragment splash = main.getFragmentManager().findFragmentByTag("Tag");
		assertTrue(splash instanceof ProgressDialogFragment);
		assertTrue(((ProgressDialogFragment) splash).getDialog().isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		RelativeLayout layout = MainActivity.getLayout();
		// Two children: the game view and the banner, which GameWorldTest reads as child 1.
		assertEquals(2, layout.getChildCount());
		assertEquals(View.GONE, main.adView.getVisibility());
		assertTrue(analyticsLogged("screen=Shoot The Apple Main {type=screenview}"));

		Robolectric.buildActivity(MainActivity.class).setup();
		// A second launch raises the stored count by one.
		assertEquals(1, prefs().getInt("nrofplays", -1));
	}

	private static MainActivity launchAfterSplash() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Five seconds of looper time lets the delayed work after the splash run, so the dialogs
		// that follow it are showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return main;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idled so that the work the click posts has run before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void consentOkIsStoredAndRefusalFinishesAndAsksAgain() {
		// A launch that the system destroys within the splash asks nothing afterwards.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// ProgressDialog is an AlertDialog, so if the splash is still the latest alert dialog, no
		// consent dialog came after the destroy.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

		MainActivity main = launchAfterSplash();
		assertEquals("Google Analytics", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		// Refusing finishes the activity and stores no key, so the next launch asks again.
		assertTrue(main.isFinishing());
		assertFalse(prefs().contains("analytics"));

		main = launchAfterSplash();
		assertEquals("Google Analytics", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Agreeing stores true under "analytics" and the activity carries on.
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());
		assertTrue(prefs().getBoolean("analytics", false));
	}

	/** A launch with consent given whose count reaches RATERATIO. */
	private static MainActivity sixthLaunch() {
		// commit writes at once, before the launch reads the count.
		prefs().edit().putBoolean("analytics", true).putInt("nrofplays", 4).commit();
		return launchAfterSplash();
	}

	@Test
	public void ratePromptOnTheSixthLaunchOnline() {
		// Each call reseeds the count to 4, so every launch in this test reaches the prompt.
		sixthLaunch();
		assertEquals("Do you like our app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_NEUTRAL);
		// Later starts the count again from 0.
		assertEquals(0, prefs().getInt("nrofplays", -1));
		assertTrue(analyticsLogged("category=Rate, action=Later Rate"));

		sixthLaunch();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(analyticsLogged("category=Rate, action=Never Rate"));

		MainActivity main = sixthLaunch();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// Rating opens the store page and finishes the activity.
		assertEquals(Uri.parse("market://details?id=com.me.shoot_the_apple&hl=en"), shadowOf(main).getNextStartedActivity().getData());
		assertTrue(analyticsLogged("category=Rate, action=I'm Rating"));
	}

	@Test
	public void noRatePromptOfflineAndTheNextLaunchAsksAgain() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the launch is offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		sixthLaunch();
		// Only the splash was shown, and it is gone.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The count stays at the seeded 4, not advanced, so the next online launch reaches the
		// prompt again.
		assertEquals(4, prefs().getInt("nrofplays", -1));
	}

	@Test
	public void theGameShowsAndHidesTheBannerOnTheUiThread() throws InterruptedException {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread game = new Thread(new Runnable() {
			@Override
			public void run() {
				// Called off the main thread, as a game thread would call it.
				main.showAds(true);
			}
		});
		game.start();
		game.join();
		// After join the change still has not happened: showAds posts it to the main looper, and
		// only idling runs it.
		assertEquals(View.GONE, main.adView.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.adView.getVisibility());
		// From the main thread the change is posted as well, so it also needs the idle.
		main.showAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.adView.getVisibility());
	}

	@Test
	public void highScoresAreReportedAsEvents() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A negative score is reported by its magnitude: -42 is logged as Score: 42.
		main.highScore(-42);
		main.highScore(17);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(analyticsLogged("category=Hardcore Score, action=New, label=Score: 42}"));
		assertTrue(analyticsLogged("category=Hardcore Score, action=New, label=Score: 17}"));
	}

	@Test
	public void helpGivesTheSupportFragmentManager() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		// getFragment gives the very support fragment manager object, not a copy.
		assertSame(help.getSupportFragmentManager(), help.getFragment());
	}
}
