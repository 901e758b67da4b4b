/*
 * A 16 by 38 scenery piece that moves along y with the gun's shared velocity. Its rotation is
 * never assigned, so getRotation returns 0.
 */
package com.velmelia.GameObjects;

import com.badlogic.gdx.math.Vector2;

public class Table {

    private Vector2 position;
    private float rotation;
    private static final int WIDTH = 16;
    private static final int HEIGHT = 38;

    public Table(float x, float y) {
        position = new Vector2(x, y);
    }
    
    public void update(float delta) {
    	position.y += Gun.velocity.y * delta;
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
    
}
