/*
 * Starts the libGDX game: create loads every asset before building the first GameScreen, which
 * gets the platform request handler. dispose lets Game hide the current screen before the assets
 * are freed.
 */
package com.velmelia.AppleShooter;

import com.badlogic.gdx.Game;
import com.velmelia.Helpers.AssetLoader;
import com.velmelia.Screens.GameScreen;

public class MyAppleShooter extends Game {

	private IActivityRequestHandler myRequestHandler;

	public MyAppleShooter(IActivityRequestHandler myRequestHandler) {
		this.myRequestHandler = myRequestHandler;
	}

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new GameScreen(myRequestHandler));
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}

}
