/*
 * A 2 by 2 marker that follows the gun's bob and is shifted along y by the gun's recoil rotation.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Vector2;

public class Thum {

    private Vector2 position;
    private Vector2 originalPosition;

    private static final int WIDTH = 2;
    private static final int HEIGHT = 2;

    public Thum(float x, float y) {
        position = new Vector2(x, y);
        originalPosition = new Vector2(x, y);
    }
    
    public void update(float delta, float rotation) {
    	originalPosition.y += Gun.velocity.y * delta;
    	// The offset is -rotation/6. At full recoil (-12), y moves by +2; at rest it matches the
    	// bobbing base.
    	position.y = originalPosition.y -rotation/12*2;
    	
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

    
}
