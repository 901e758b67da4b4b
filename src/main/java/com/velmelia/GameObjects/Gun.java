/*
 * The player's gun bobs between its start y and start y plus 20, and plays a recoil after each
 * shot. Apple, Table, Plank and Thum read its static velocity, so they move with it.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Vector2;

public class Gun {

	private Vector2 position;
	private float rotation;
	private float startY;
    private static final int WIDTH = 51;
    private static final int HEIGHT = 19;

    public static Vector2 velocity = new Vector2(0,5);
    private boolean shot = false;
    private boolean canShoot = true;
	
	public Gun(float x, float y) {
        position = new Vector2(x,y);
        rotation = 0;
        startY = y;
	}
	
    public void update(float delta) {
    	 position.y += velocity.y * delta;
    	 
    	 if ( (position.y > startY+20 && velocity.y > 0) || (position.y <= startY && velocity.y < 0)) {
    		 velocity.y = velocity.y * -1;
    	 }
    	 
    	// This is the recoil. After onClick, rotation drops by 3 per update from 0 to -12 over
    	// four updates. It then climbs by 1 per update back to 0, and the first step up clears
    	// shot. Only at 0 does canShoot become true again.
    	if (rotation > -12 && shot) {
    		rotation = rotation +-3;
    	}else if (rotation < 0) {	
    		rotation = rotation + 1;
    		shot = false;
    	}else {
    		canShoot = true;
    	}
    }
    
    public void onClick () {
    	canShoot = false;
    	shot = true;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public static float getWidth() {
        return WIDTH;
    }

    public static float getHeight() {
        return HEIGHT;
    }
    
    public float getRotation() {
        return rotation;
    }
    
    public boolean canShoot() {
    	return canShoot;
    }
	
}
