/*
 * Plays GameWorld under Robolectric through touches sent to InputHandler and fixed update steps,
 * on a 204 x 136 screen patched into Gdx.graphics. Lives, high scores, revives, tips and the game
 * score are kept in static or stored state in AssetLoader, GameWorld and Plank, and the tests read
 * that state after each step. The banner is found as child 1 of MainActivity's layout. getPlank
 * hands back the world's own list, so tests clear the column by removing planks from it.
 */
package com.velmelia.GameWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.obmetix.shoottheapple.FacebookShare;
import com.obmetix.shoottheapple.MainActivity;
import com.obmetix.shoottheapple.MainActivityTest;
import MenuButtons.Button;

import com.velmelia.GameObjects.Plank;
import com.velmelia.Helpers.AssetLoader;
import com.velmelia.Helpers.InputHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

	static {
		// Makes libGDX skip loading its native libraries; the static block sets this before the
		// first test runs.
		GdxNativesLoader.disableNativesLoading = true;
	}

	private MainActivity main;
	private GameWorld world;
	private InputHandler input;
	private List<Plank> planks;
	private Plank armHolder;

	@Before
	public void setUp() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The device's screen: 204 x 136 pixels, so a pixel is a game unit and there is no gap.
		for (String side : new String[] { "width", "height" }) {
			// Writes the private width and height fields of whatever class Gdx.graphics is, so the
			// world sees the size set here.
			Field field = Gdx.graphics.getClass().getDeclaredField(side);
			field.setAccessible(true);
			field.setInt(Gdx.graphics, side.equals("width") ? 204 : 136);
		}
		try {
			AssetLoader.load();
		} catch (NullPointerException noGl) {
			// There is no GL here: load() stops at the texture, after the prefs, sounds and tips.
		}
		// As GameScreen builds it on that screen, and as the renderer then reads its planks.
		world = new GameWorld(102, 68, 204, 136, 0, 1, main);
		// This is the world's own list, so removing from it removes planks from the game.
		planks = world.getPlank();
		// The first plank is the arm holder; every clearing below keeps it.
		armHolder = planks.get(0);
		input = new InputHandler(world);
	}

	private void touch(int x, int y) {
		// Pointer 0 and button 0: a single first-finger touch.
		input.touchDown(x, y, 0, 0);
	}

	private View banner() {
		// Idled first because showing and hiding the banner are posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return MainActivity.getLayout().getChildAt(1);
	}

	@Test
	public void aRoundStartsArmsShootsScoresAndEndsOnAPlank() {
		// The first touch only starts the round; the second fires one bullet.
		touch(50, 50);
		assertTrue(world.isRunning());
		assertEquals(0, world.getBullets().size());
		touch(50, 50);
		assertEquals(1, world.getBullets().size());

		// With the column clear, the bullet reaches the apple.
		for (int i = 0; i < 100 && GameWorld.getGameScore() == 0; i++) {
			// Cleared on every step so that planks scrolling in cannot block the bullet; the loop
			// runs at most 100 steps of 0.02 seconds.
			planks.retainAll(Collections.singleton(armHolder));
			world.update(0.02f);
		}
		assertEquals(1, GameWorld.getGameScore());

		// A plank the height of the screen, where the scroller's planks run.
		planks.add(new Plank(world.getApple().getX() - 20, 0, 136, false, 10));
		// The world is running, so this touch shoots.
		touch(50, 50);
		for (int i = 0; i < 100 && !world.isGameOver(); i++) {
			world.update(0.02f);
		}
		assertTrue(world.isGameOver());
		// The game over shows the banner.
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void gameOverKeepsHardAndSoftHighScoresAndEarnsLives() {
		touch(50, 50);
		// With a score of 60 the game over makes 60 both the hard and the soft high score and adds
		// 60 to the earned points; lives stay at 3.
		world.addScore(60);
		world.gameOver();
		assertTrue(world.isHardHighScore());
		assertEquals(60, AssetLoader.getHardHighScore());
		assertEquals(60, AssetLoader.getSoftHighScore());
		assertEquals(60, AssetLoader.getEarnLives());
		assertEquals(3, AssetLoader.getLives());
		shadowOf(Looper.getMainLooper()).idle();
		// The new hard high score is reported as the event that MainActivityTest also looks for.
		assertTrue(MainActivityTest.analyticsLogged("category=Hardcore Score, action=New, label=Score: 60"));

		// A revive spends a life and keeps the score, so adding 5 gives 65: a soft high score
		// only, while the hard one stays 60.
		world.secondChance(true);
		world.addScore(5);
		world.gameOver();
		assertFalse(world.isHardHighScore());
		assertTrue(world.isSoftHighScore());
		assertEquals(60, AssetLoader.getHardHighScore());
		assertEquals(65, AssetLoader.getSoftHighScore());
		// 60 + 65 earned: one life more (after the one the revive spent), 25 carried.
		assertEquals(3, AssetLoader.getLives());
		// 125 earned, less 100 for the new life, leaves 25.
		assertEquals(25, AssetLoader.getEarnLives());
	}

	@Test
	public void gameOverTouchRestartsOrSharesTheScore() {
		touch(50, 50);
		touch(50, 50);
		// Three touches: start, then two shots, so bullets are in flight at the game over.
		touch(50, 50);
		world.addScore(7);
		world.gameOver();
		world.secondChance(true);
		world.gameOver();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// A touch away from the buttons restarts the round and resets the score, revives and
		// bullets.
		touch(50, 50);
		assertTrue(world.isRunning());
		assertEquals(0, GameWorld.getGameScore());
		assertEquals(0, AssetLoader.getRevives());
		// The shot still in flight at the game over is gone.
		assertEquals(0, world.getBullets().size());
		assertEquals(View.GONE, banner().getVisibility());

		world.addScore(7);
		world.gameOver();
		Button share = world.getFacebook();
		// The touch lands two units inside the share button's corner, since screen pixels are game
		// units here, so it hits the button and not the restart.
		touch((int) share.getX() + 2, (int) share.getY() + 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(world.isGameOver());
		// The game's score, 7, is what MainActivity will share.
		assertEquals(7, MainActivity.getScore());
		assertEquals(FacebookShare.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tipsCycleBackToTheFirst() {
		// The renderer takes one tip a game over.
		List<String> tips = new ArrayList<String>();
		// One more game over than there are tips, so the last one wraps round.
		for (int i = 0; i <= AssetLoader.Tips.size(); i++) {
			world.gameOver();
			tips.add(AssetLoader.getTip());
		}
		assertEquals(AssetLoader.Tips, tips.subList(0, AssetLoader.Tips.size()));
		assertEquals(tips.get(0), tips.get(AssetLoader.Tips.size()));
	}

	@Test
	public void secondChanceYesSpendsLivesAndNoStaysOver() {
		touch(50, 50);
		world.gameOver();
		// First revive: 1 life spent, lives go from 3 to 2, and the next revive needs 2.
		world.getYes().onClick();
		assertTrue(world.isRunning());
		assertEquals(2, AssetLoader.getLives());
		assertEquals(2, world.getLivesNeeded());
		world.gameOver();
		// The second revive spends those 2 lives, leaving 0, and the revive count is 2.
		world.getYes().onClick();
		assertEquals(0, AssetLoader.getLives());
		assertEquals(2, AssetLoader.getRevives());

		world.gameOver();
		// The banner is hidden first, so seeing it visible after No shows that No brought it back.
		main.showAds(false);
		world.getNo().onClick();
		assertTrue(world.isGameOver());
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	/** Clears the column and lets the scroller stack new planks up from the arm holder. */
	private List<Plank> newPlanksAt(int score) {
		// Adding the difference sets the score to exactly the target.
		world.addScore(score - GameWorld.getGameScore());
		planks.retainAll(Collections.singleton(armHolder));
		// A tiny step lets the scroller stack new planks above the arm holder while moving them
		// almost nothing.
		world.update(0.001f);
		// The view skips the arm holder at index 0.
		return planks.subList(1, planks.size());
	}

	private static float gap(List<Plank> stacked) {
		// The space between the top of the lower plank (index 1) and the bottom of the upper one
		// (index 0), with y rising upward, as the positive gaps below show.
		return stacked.get(0).getY() - stacked.get(1).getY() - stacked.get(1).getHeight();
	}

	@Test
	public void planksStepAt94And99And100WithoutRevives() {
		touch(50, 50);
		// At score 94 the first stacked plank is 120 high.
		assertEquals(120, newPlanksAt(94).get(0).getHeight(), 0);
		List<Plank> at99 = newPlanksAt(99);
		assertEquals(10, Plank.getMinlength());
		// At 99 the minimum plank length is 10 and planks stand 5 apart; at 100 the gap grows to
		// 15.
		assertEquals(5, gap(at99), 0.01);
		assertEquals(15, gap(newPlanksAt(100)), 0.01);

		// A restart and one revive: with a revive used, a score of 94 already brings a minimum
		// length of 10.
		world.restart();
		world.gameOver();
		world.secondChance(true);
		newPlanksAt(94);
		assertEquals(10, Plank.getMinlength());
	}
}
