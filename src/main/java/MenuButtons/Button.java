/*
 * Holds a menu button's position and reads its size and hit rectangle, both of which a subclass
 * must set; isClicked tests a point against that rectangle.
 */
package MenuButtons;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A menu button: its position, and the size and hit area that each subclass sets.
 */
public abstract class Button {

	private Vector2 position;
	/**
	 * size and bounds start null, so getWidth, getHeight and isClicked throw NullPointerException
	 * until a subclass assigns them.
	 */
	protected Vector2 size;
	protected Rectangle bounds;

	public Button(float x, float y) {
		position = new Vector2(x, y);
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getWidth() {
		return size.x;
	}

	public float getHeight() {
		return size.y;
	}

	/**
	 * x and y are in game coordinates.
	 */
	public boolean isClicked(float x, float y) {
		return bounds.contains(x, y);
	}

	public abstract void onClick();

}
