package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.velmelia.AppleShooter.IActivityRequestHandler;
import com.velmelia.GameWorld.GameWorld;

public class FacebookShare extends Button {

	private IActivityRequestHandler myRequestHandler;

	/**
	 * Button width and height. The constructor's x and y parameters shadow these fields.
	 */
	public static final float x = 25;
	public static final float y = 10;

	public FacebookShare(float x, float y, IActivityRequestHandler myRequestHandler) {
		super(x, y);
		
		// The qualified names reach the static size, not the position arguments.
		size = new Vector2(FacebookShare.x, FacebookShare.y);
		bounds = new Rectangle(x, y, size.x, size.y);
		this.myRequestHandler = myRequestHandler;
		
    }
	
    public void onClick() {
    	myRequestHandler.share(GameWorld.getGameScore());
    }
    
}
