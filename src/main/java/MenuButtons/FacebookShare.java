/*
 * A fixed 25 by 10 menu button. Its click passes the current score from GameWorld to the share
 * call of the caller-supplied request handler. The handler is stored at construction and used on
 * every later click.
 */
package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velmelia.AppleShooter.IActivityRequestHandler;
import com.velmelia.GameWorld.GameWorld;

public class FacebookShare extends Button {

	private IActivityRequestHandler myRequestHandler;

	/**
	 * Button width and height.
	 */
	public static final float WIDTH = 25;
	public static final float HEIGHT = 10;

	public FacebookShare(float x, float y, IActivityRequestHandler myRequestHandler) {
		super(x, y);
		
		size = new Vector2(WIDTH, HEIGHT);
		bounds = new Rectangle(x, y, size.x, size.y);
		this.myRequestHandler = myRequestHandler;
		
    }
	
    public void onClick() {
    	myRequestHandler.share(GameWorld.getGameScore());
    }
    
}
