/*
 * A 20 by 20 menu button that restarts the given game world on click; its hit rectangle starts at
 * the given corner.
 */
package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velmelia.GameWorld.GameWorld;

public class Play extends Button {

	private GameWorld world;

    public Play(float x, float y, GameWorld world) {
    	super(x, y);
    	size = new Vector2(20,20);
    	this.world = world;
    	bounds = new Rectangle(x, y, size.x, size.y);
    }
    
    public void onClick() {
    	world.restart();
    }

}
