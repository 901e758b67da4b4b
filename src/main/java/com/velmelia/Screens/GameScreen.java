/*
 * Sizes the game to a fixed height of 136 units, with the width taken from the landscape aspect
 * ratio. It builds the GameWorld, its GameRenderer and an InputHandler bound to that world. Each
 * frame, runTime grows by delta, the world updates and the renderer draws with the horizontal gap.
 * The screen dimensions and gameWidth are static, so other code can read them.
 */
package com.velmelia.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.velmelia.AppleShooter.IActivityRequestHandler;
import com.velmelia.GameWorld.GameRenderer;
import com.velmelia.GameWorld.GameWorld;
import com.velmelia.Helpers.InputHandler;

public class GameScreen implements Screen  {
	
	private GameWorld world;
	private GameRenderer renderer;
	
	private float runTime = 0;
	private float gap;
    
    public static float screenWidth, screenHeight, gameWidth;
	
	public GameScreen(IActivityRequestHandler myRequestHandler) {
		
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Swapping makes width the longer side even if the device reports portrait dimensions.
		if (screenHeight > screenWidth) {
			float copy = screenHeight;
			screenHeight = screenWidth;
			screenWidth = copy;
		}
		float gameHeight = 136;
        gameWidth = screenWidth / (screenHeight / gameHeight);
        // Half the width beyond 204 units, clamped at 0; a 1280x720 screen gives gameWidth near
        // 241.8 and gap near 18.9, passed on as 18.
        gap = (gameWidth - 204) / 2;
        // Screen pixels per game unit, truncated when passed on: 720/136 is about 5.29, giving 5.
        float verhouding = screenHeight / gameHeight;
        if(gap<0)gap=0;
        int midPointX = (int)(gameWidth / 2);
	    int midPointY = (int)(gameHeight / 2);
		world = new GameWorld(midPointX, midPointY, (int)gameWidth, (int)gameHeight,(int)gap,(int) verhouding, myRequestHandler);
		renderer = new GameRenderer(world, gameWidth, gameHeight);
		Gdx.input.setInputProcessor(new InputHandler(world));
	}

	@Override
	public void render(float delta) {
		runTime += delta;
		// The world updates before rendering, so each frame draws the state for the current delta.
		world.update(delta);
		renderer.render(runTime,gap);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

}
