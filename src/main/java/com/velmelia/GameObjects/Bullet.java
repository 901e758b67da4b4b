/*
 * A projectile that moves right at 250 units per second and tests overlap against apples and
 * planks. Callers update it each frame and check collides. On a hit they call destroy, which stops
 * its x motion and hides it.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Bullet {

    private Vector2 position;
    private Vector2 velocity;
    private final int SPEED = 250;
    private Rectangle boundingRectangle;
	private static final int width = 6;
	private static final int height = 3;
	
	private boolean isVisible = true;

    public Bullet(float x, float y) {
        position = new Vector2(x, y);
        velocity = new Vector2(SPEED, 0);
        boundingRectangle = new Rectangle();
    }

    public void update(float delta) {
    	position.x += velocity.x * delta;
    	position.y += velocity.y * delta;
    	// The rectangle is rebuilt only here, so collision tests see an empty rectangle before the
    	// first update.
    	boundingRectangle.set(position.x, position.y, width, height);
    }

    public Vector2 getPosition() {
        return position;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
    
    public boolean isVisible(){
        return isVisible;
    }
    public Rectangle getBoundingRectangle() {
        return boundingRectangle;
    }
    
    public boolean collides(Apple apple) {
        // This is a cheap prefilter. The full rectangle overlap runs only once the bullet's x plus
        // half its width (6/2 = 3) passes the apple's left edge.
        if (position.x + getWidth()/2 > apple.getX()) {
            return (Intersector.overlaps(apple.getBoundingRectangle(),
                    getBoundingRectangle()));
        } else {
            return false;
        }
    }
    
    public boolean collides(Plank plank) {
        if (position.x + getWidth()/2 > plank.getX()) {
            return (Intersector.overlaps(plank.getBoundingRectangle(),
                    getBoundingRectangle()));
        } else {
            return false;
        }
    }

    public void destroy() {
        velocity.x = 0;
        isVisible = false;
    }
    
}
