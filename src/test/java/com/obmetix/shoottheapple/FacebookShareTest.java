/*
 * Drives the Facebook share flow under Robolectric. MainActivity.share starts FacebookShare, which
 * starts a sign-in activity for a result when signed out and then a share dialog activity, and the
 * tests answer each in turn. They then check toasts, logged analytics, the shared flag, lives and
 * the return to MainActivity. The signed-in session is static and outlives any activity, so setUp
 * signs out before each test. The prefs are pointed at the game's store because lives are read
 * through AssetLoader.
 */
package com.obmetix.shoottheapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.Session;
import com.velmelia.Helpers.AssetLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	static {
		// Makes libGDX skip loading its native libraries, which the JVM test run does not have;
		// the static block sets this before any test touches a libGDX class.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Each test starts signed out: the session lives as long as the process.
		Field active = Session.class.getDeclaredField("activeSession");
		active.setAccessible(true);
		active.set(null, null);
		// setup() takes the activity through create, start and resume, so whatever the launch does
		// has happened before a test begins.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The game's prefs, as AssetLoader.load() makes them when the game starts.
		AssetLoader.prefs = Gdx.app.getPreferences("ShootTheApple");
	}

	/** Answers the activity that the share activity started last for a result; returns its request. */
	private static Intent answer(FacebookShare share, int resultCode, Intent result) {
		// Answers the latest activity started for a result: after a fresh share the first call
		// answers the sign-in and the next answers the share dialog. Idling the main looper then
		// runs work the result posted, such as the profile request's callback, so the next start
		// is in place when the call returns.
		Intent request = shadowOf(share).getNextStartedActivityForResult().intent;
		shadowOf(share).receiveResult(request, resultCode, result);
		shadowOf(Looper.getMainLooper()).idle();
		return request;
	}

	private static Intent gesture(String gesture) {
		return new Intent().putExtra("completionGesture", gesture);
	}

	private static boolean backToMain(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Expects the share to have started some activity; it is true only when the share is
		// finishing and that activity is MainActivity.
		return activity.isFinishing() && next.getComponent().getClassName().equals(MainActivity.class.getName());
	}

	@Test
	public void aPostedShareThanksReportsAndGivesFiveLivesOnce() {
		main.share(12);
		// Idled so that any work share posted has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(main.isFinishing());
		Intent started = shadowOf(main).getNextStartedActivity();
		// Built from the started intent so that FacebookShare gets what MainActivity put in it,
		// such as the score used in the share's name.
		FacebookShare share = Robolectric.buildActivity(FacebookShare.class, started).setup().get();

		// Signs in. The answer to the share dialog then carries the "post" gesture, which leads to
		// the thanks toast, the analytics event and the shared flag.
		answer(share, Activity.RESULT_OK, null);
		Intent dialog = answer(share, Activity.RESULT_OK, gesture("post"));
		// The score 12 passed to share reappears in the dialog's name text.
		assertEquals("I scored 12, can you beat me?", dialog.getStringExtra("name"));
		assertEquals("Thank you for sharing!", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivityTest.analyticsLogged("category=Facebook, action=Sharing, label=Shared Successful"));
		assertTrue(MainActivity.shared);

		// The activity the share starts on success carries the reward. Launching MainActivity with
		// it adds five lives, and a plain launch afterwards adds none, so the reward is given
		// once.
		Intent next = shadowOf(share).getNextStartedActivity();
		assertTrue(share.isFinishing());
		int lives = AssetLoader.getLives();
		Robolectric.buildActivity(MainActivity.class, next).setup();
		assertEquals(lives + 5, AssetLoader.getLives());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(lives + 5, AssetLoader.getLives());
	}

	@Test
	public void offlineNoShareAndOtherwiseEveryEndGoesBackToMain() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network ConnectionDetector reports offline, so share only toasts and
		// neither starts nor finishes anything.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main.share(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please connect to the internet.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());

		// Built with no intent while signed out, so cancelling the sign-in alone ends the share
		// and goes back to MainActivity.
		FacebookShare share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		answer(share, Activity.RESULT_CANCELED, null);
		assertTrue(backToMain(share));

		// Cleared so that the null check below sees only toasts from this run.
		ShadowToast.reset();
		share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		answer(share, Activity.RESULT_OK, null);
		// Signed in, then the dialog is cancelled: there is no toast, shared stays false, and the
		// share still goes back to MainActivity.
		answer(share, Activity.RESULT_OK, gesture("cancel"));
		assertNull(ShadowToast.getLatestToast());
		assertFalse(MainActivity.shared);
		assertTrue(backToMain(share));

		// Signed in now: the share dialog comes at once.
		share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		// The profile request answers through the main looper, so idling is what gets the share
		// dialog started before it is answered.
		shadowOf(Looper.getMainLooper()).idle();
		// An "error" extra takes the error path: the error toast, and still the return to
		// MainActivity.
		answer(share, Activity.RESULT_OK, new Intent().putExtra("error", "failed"));
		assertEquals("An error has occurred :(", ShadowToast.getTextOfLatestToast());
		assertTrue(backToMain(share));
	}
}
