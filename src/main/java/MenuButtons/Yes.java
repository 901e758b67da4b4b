/*
 * A 32 by 16 menu button that accepts the second-chance prompt by calling secondChance(true), and
 * exposes its hit rectangle through getBound.
 */
package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velmelia.GameWorld.GameWorld;

public class Yes extends Button {

	private GameWorld world;

    public Yes(float x, float y , GameWorld world) {
    	super(x, y);
    	size = new Vector2(32,16);
    	this.world = world;
    	bounds = new Rectangle(x, y, size.x, size.y);
    }
    
    public void onClick() {
    	world.secondChance(true);
    }
    
    public Rectangle getBound() {
    	return bounds;
    }

}
