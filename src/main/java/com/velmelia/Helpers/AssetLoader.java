/*
 * Holds the game's shared static resources and its persistent counters. load() must run first: it
 * opens the "ShootTheApple" preferences, writes defaults for missing keys, fills the tip list,
 * loads three sounds, cuts sprite regions out of one atlas texture and creates four scaled fonts.
 * Until load() runs, prefs is null and every getter and setter would fail. The regions are flipped
 * vertically and the fonts get negative y scales, so they draw upright under a y-down camera.
 * dispose() frees the texture, fonts and sounds; the regions need no separate release because they
 * only reference the texture.
 */
package com.velmelia.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AssetLoader {
	public static Preferences prefs;
	/**
	 * These strings are the stored preference keys; renaming one orphans the value already saved
	 * under it.
	 */
	public static final String HARDHIGHSCORE = "hard_highScore";
	public static final String SOFTHIGHSCORE = "soft_highScore";
	public static final String LIVES = "Lives";
	public static final String REVIVES = "Revives";
	public static final String TIPNR = "TipNumber";
	public static final String EARNLIVE = "Earnlive";
	public static final String NRPLAYS = "NrOfPlays";
	/**
	 * Static and filled only while empty, so calling load() again does not add the tips twice.
	 */
	public static ArrayList<String> Tips = new ArrayList<String>();

	public static Texture texture;
	public static TextureRegion bg;
	public static TextureRegion gun;
	public static TextureRegion bullet;
	public static TextureRegion apple;
	public static TextureRegion play;
	public static TextureRegion facebook;
	public static TextureRegion endBarUp;
	public static TextureRegion endBarDown;
	public static TextureRegion bar;
	public static TextureRegion thum;
	public static TextureRegion table;
	public static BitmapFont font;
	public static BitmapFont shadow;
	public static BitmapFont smallFont;
	public static BitmapFont smallShadow;
	public static TextureRegion bronze;
    public static TextureRegion silver;
    public static TextureRegion gold;
    public static TextureRegion platinum;

	public static Sound gunshot;
	public static Sound wood_hit;
	public static Sound apple_hit;

	public static void load() {
		prefs = Gdx.app.getPreferences("ShootTheApple");
		gunshot = Gdx.audio.newSound(Gdx.files.internal("data/gunshot.wav"));
		wood_hit = Gdx.audio.newSound(Gdx.files.internal("data/hit_wood.wav"));
		apple_hit = Gdx.audio.newSound(Gdx.files.internal("data/apple_exploding.wav"));
		// Defaults are put without a flush, so they reach storage only when a later setter calls
		// flush().
		if (!prefs.contains(HARDHIGHSCORE)) {
			prefs.putInteger(HARDHIGHSCORE, 0);
		}
		if (!prefs.contains(SOFTHIGHSCORE)) {
			prefs.putInteger(SOFTHIGHSCORE, 0);
		}
		if (!prefs.contains(LIVES)) {
			prefs.putInteger(LIVES, 3);
		}
		if (!prefs.contains(REVIVES)) {
			prefs.putInteger(REVIVES, 0);
		}
		if (!prefs.contains(TIPNR)) {
			prefs.putInteger(TIPNR, 0);
		}
		if (!prefs.contains(EARNLIVE)) {
			prefs.putInteger(EARNLIVE, 0);
		}
		if (!prefs.contains(NRPLAYS)) {
			prefs.putInteger(NRPLAYS, 0);
		}
		if (Tips.isEmpty()) {
			Tips.add("Tip: The apple's color \nrepresents your medal.");
			Tips.add("Tip: You earn bronze with \na score of 10");
			Tips.add("Tip: You earn silver with \na score of 30");
			Tips.add("Tip: You earn gold with \na score of 60");
			Tips.add("Tip: You earn platinum with \na score of 100");	
			Tips.add("Tip: You win the game by reaching \na score of 100");
		}

		texture = new Texture(Gdx.files.internal("data/Alles.png"));
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		// 136 is the fixed game height; gW is the matching game width for the screen's aspect
		// ratio.
		float gH = 136;
		float gW = Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() / gH);
		float verhoudingY = 606 / gH;
		float verhoudingX = 1024 / gW;
		// Y is the atlas height needed if the full 1024-pixel width fills the screen, and X is the
		// width needed if the full 606-pixel height does. A 1280x720 screen gives gW near 241.8
		// and Y near 576, so the first branch picks a full-width strip about 574 pixels high. A
		// 1024x768 screen gives Y = 768 and X = 808, so the second branch picks an 808-wide
		// region.
		int Y = (int) (verhoudingX*gH);
		int X = (int) (verhoudingY*gW);
		// pick the background region that fits the screen's aspect ratio
		if(Y<=606){
			X=1024;
			bg = new TextureRegion(texture,0,1024-Y-1,X,Y-2);
		}else if(X<=1024){
			bg = new TextureRegion(texture, 0, 421, X, 600);
		}else {
			bg = new TextureRegion(texture, 0, 421, 1024, 604);
		}
		bg.flip(false, true);
		
		gun = new TextureRegion(texture, 0, 0, 563, 219);
		gun.flip(false, true);
		
		bullet = new TextureRegion(texture, 576, 0, 45, 22);
		bullet.flip(false, true);
		
		apple = new TextureRegion(texture, 0, 240, 124, 140);
		apple.flip(false, true);
		bronze = new TextureRegion(texture, 145, 240, 124, 136);
		bronze.flip(false, true);
		silver = new TextureRegion(texture, 282, 240, 124, 136);
		silver.flip(false, true);
		gold = new TextureRegion(texture, 414, 240, 124, 136);
		gold.flip(false, true);
		platinum = new TextureRegion(texture, 560, 240, 124, 136);
		platinum.flip(false, true);
		
		play = new TextureRegion(texture, 1048,0, 418, 485);
		play.flip(false, true);
		facebook = new TextureRegion(texture, 687, 222, 136, 51);
		facebook.flip(false, true);
		
		endBarUp = new TextureRegion(texture,735, 1, 66, 25);
		// endBarUp is the only region left unflipped; endBarDown is a flipped copy so the two face
		// opposite ways.
		endBarDown = new TextureRegion(endBarUp);
		endBarDown.flip(false, true);
		
		bar = new TextureRegion(texture,655,4,64,24);
		bar.flip(false, true);
		
		thum = new TextureRegion(texture,806,0,18,20);
		thum.flip(false, true);
		
		table = new TextureRegion(texture, 830,0,176,416);
		table.flip(false, true);
		
		font = new BitmapFont(Gdx.files.internal("data/cowboy.fnt"));
		// The negative y scale flips glyphs the same way the regions are flipped.
		font.setScale(.18f, -.18f);
		shadow = new BitmapFont(Gdx.files.internal("data/shadow_cowboy.fnt"));
		shadow.setScale(.18f, -.18f);
		
		// Scale is a per-font setting, so the half-size fonts are separate instances loaded from
		// the same files.
		smallFont = new BitmapFont(Gdx.files.internal("data/cowboy.fnt"));
		smallFont.setScale(.09f,-.09f);
		smallShadow = new BitmapFont(Gdx.files.internal("data/shadow_cowboy.fnt"));
		smallShadow.setScale(.09f,-.09f);
	}

	public static void setHardHighScore(int val) {
		prefs.putInteger(HARDHIGHSCORE, val);
		prefs.flush();
	}
	
	public static int getHardHighScore() {
		return prefs.getInteger(HARDHIGHSCORE);
	}

	public static void setSoftHighScore(int val) {
		prefs.putInteger(SOFTHIGHSCORE, val);
		prefs.flush();
	}
	
	public static int getSoftHighScore() {
		return prefs.getInteger(SOFTHIGHSCORE);
	}

	public static int getLives() {
		return prefs.getInteger(LIVES);
	}
	
	public static void setLives(int val) {
		prefs.putInteger(LIVES, val);
		prefs.flush();
	}
	public static int getEarnLives() {
		return prefs.getInteger(EARNLIVE);
	}
	
	/**
	 * Points add up until they reach 100; then one life is added and 100 is taken off. For
	 * example, 90 plus 25 gives 115, so lives rise by one and 15 is stored. Only one subtraction
	 * happens per call.
	 */
	public static void addEarnLives(int val) {
		int add = getEarnLives() + val;
		if(add>=100){
			add = add-100;
			setLives(getLives()+1);
		}
		prefs.putInteger(EARNLIVE, add);
		prefs.flush();
	}

	public static int getRevives() {
		return prefs.getInteger(REVIVES);
	}
	
	public static void setRevives(int val) {
		prefs.putInteger(REVIVES, val);
		prefs.flush();
	}
	 
	/**
	 * Advances the index cyclically: with six tips, index 5 wraps to 0. No flush happens here.
	 */
	private static void nextTip(){
		int i = prefs.getInteger(TIPNR);
		if(i<Tips.size()-1){
			prefs.putInteger(TIPNR, i+1);
		}else{
			prefs.putInteger(TIPNR, 0);
		}
	}
	
	/**
	 * Returns the current tip and then advances the index, so the next call shows the following
	 * tip.
	 */
	public static String getTip(){
		int i = prefs.getInteger(TIPNR);
		nextTip();
		return Tips.get(i);
	}
	
	public static void dispose() {
		texture.dispose();

		font.dispose();

		shadow.dispose();

		smallFont.dispose();

		smallShadow.dispose();

		gunshot.dispose();
		wood_hit.dispose();
		apple_hit.dispose();
	}
}
