/*
 * Turns each touch-down into a click on the game world at the raw screen coordinates, and returns
 * true so that every touch counts as handled.
 */
package com.velmelia.Helpers;

import com.badlogic.gdx.InputAdapter;
import com.velmelia.GameWorld.GameWorld;

public class InputHandler extends InputAdapter {

	private GameWorld world;

	public InputHandler(GameWorld world) {
		this.world = world;
	}

	/**
	 * A touch in READY starts the round first, so that it only arms the gun.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (world.isReady()) {
			world.start();
		}
		world.onClick(screenX, screenY);
		return true;
	}

}
