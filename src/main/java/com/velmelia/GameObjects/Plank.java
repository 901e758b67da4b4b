/*
 * A plank that either bobs with the gun's shared velocity when stationary, or travels along y at
 * 40 units per second. A travelling plank stays hidden until its bottom edge passes y 0, and is
 * hit-tested through its rectangle. ScrollHandler creates travelling planks, and its length
 * setters change the static minimum that all new lengths use.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Plank {
	
    private Vector2 position;
    private Vector2 velocity;
    private final float SPEEDY = 40;
    private static int MINLENGTH = 10;
    private static int MAXLENGTH = 70;	
    private int barHeight = 4;
    private Rectangle boundingRectangle;
    private boolean stationary;
    private boolean isVisible;
    private boolean stopped;
    private int height;
    private int width;
    private float endHeight;

    public Plank (float x, float y, int height, boolean stationary, int width) {

        position = new Vector2(x, y);
        velocity = new Vector2(0, SPEEDY);
        this.height = height;
        boundingRectangle = new Rectangle();
        this.stationary = stationary;
        this.width = width;
        this.isVisible = stationary;//if is not stationary we will make it visible later
        // Integer division: a width of 10 gives 5.
        this.endHeight = width/2;
    }
    
    public void update(float delta) {

    	if (!stationary) {
    		// Moving planks show once y + height passes 0, unless stop() hid them.
    		if (position.y+height > 0 && !stopped) {
    			isVisible = true;
    		}
    		position.y += velocity.y * delta;
    		// Only travelling planks refresh their rectangle; a stationary plank keeps an empty
    		// one.
    		boundingRectangle.set(position.x, position.y, width, height);
    	} else {
    		// Stationary planks move with the gun instead of at SPEEDY.
    		position.y += Gun.velocity.y * delta;
    	}
    }

    public void  onClick () {

    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
    
    public float getEndHeight() {
        return endHeight;
    }
    
    public int getBarHeight() {
        return barHeight;
    }

    public Rectangle getBoundingRectangle() {
        return boundingRectangle;
    }

    public boolean isVisible() {
    	return isVisible;
    }

    /**
     * Once stopped, update never makes the plank visible again, though it keeps moving.
     */
    public void stop() {
        isVisible = false;
        stopped = true;
    }
    
    public static int getMinlength() {
    	return MINLENGTH;
    }
    
    public static int getMaxlength() {
    	return MAXLENGTH;
    }
    
    public static void setMinlength(int MINLENGTH) {
    	Plank.MINLENGTH = MINLENGTH;
    }

}
