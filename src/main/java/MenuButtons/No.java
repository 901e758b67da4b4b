/*
 * A 21 by 16 menu button that answers the second-chance prompt negatively, calling
 * secondChance(false) on the world it was given.
 */
package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velmelia.GameWorld.GameWorld;

public class No extends Button {
	
	private GameWorld world;

    public No(float x, float y, GameWorld world) {
    	super(x, y);
    	size = new Vector2(21, 16);
    	this.world = world;
    	bounds = new Rectangle(x, y, size.x, size.y);
    }
    
    public void onClick() {
    	world.secondChance(false);
    }

}
