/*
 * A target that rides up and down with the gun by reusing Gun's static velocity, and keeps an 18
 * by 19 hit rectangle for bullet tests.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Apple {

    private Vector2 position;
    private float rotation;
    private static final int WIDTH = 18;
    private static final int HEIGHT = 19;

    private Rectangle boundingRectangle;
    private boolean isVisible = true;

    public Apple(float x, float y) {
        position = new Vector2(x, y);
        boundingRectangle = new Rectangle();
    }
    
    /**
     * The rectangle stays empty until the first update. Visibility is set true on each call, so
     * explode hides the apple only until the next update.
     */
    public void update(float delta) {
    	position.y += Gun.velocity.y * delta;
    	isVisible = true;
    	boundingRectangle.set(position.x, position.y, WIDTH, HEIGHT);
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

    public Rectangle getBoundingRectangle() {
        return boundingRectangle;
    }

    public boolean isVisible() {
    	return isVisible;
    }

    public void explode() {
        isVisible = false;
    }
    
}
