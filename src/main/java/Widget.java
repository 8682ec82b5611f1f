import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A part of a Screen, laid out below the one before it at the screen's width.
 */
public abstract class Widget {

	Screen screen;

	abstract int height(Font font, int width);

	/**
	 * Paints at y in the font and foreground colour that g holds.
	 */
	abstract void paint(Graphics g, int y, int width, Style style);

	/**
	 * Returns whether the game action was taken.
	 */
	boolean keyPressed(int action) {
		return false;
	}

	static int x(int alignment, int width) {
		return alignment == Graphics.LEFT ? 2 : alignment == Graphics.RIGHT ? width - 2 : width / 2;
	}

}
