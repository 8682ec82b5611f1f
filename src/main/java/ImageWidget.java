/*
 * A widget that draws an optional image above optional wrapped text, both at one alignment, and
 * fires its command on FIRE. Its height adds the image height to the wrapped lines times the font
 * height, so Screen lays it out at the size it paints.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An image above a text, either of them optional; FIRE sends its command to the screen's handler.
 */
public class ImageWidget extends Widget {

	private AppCommand command;

	private AdImage image;

	private String text;

	private int alignment = Graphics.HCENTER;

	public ImageWidget(AppCommand command) {
		this.command = command;
	}

	public void setImage(AdImage image) {
		this.image = image;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	int height(Font font, int width) {
		// Lines come from TextWidget.lines with the same font and width, so this height matches
		// what draw paints.
		return (image == null ? 0 : image.image.getHeight()) + (text == null ? 0 : TextWidget.lines(text, font, width).size() * font.getHeight());
	}

	void paint(Graphics g, int y, int width, Style style) {
		if (image != null) {
			// x() gives the anchor for the alignment, e.g. HCENTER at width 240 anchors the image
			// at 120.
			g.drawImage(image.image, x(alignment, width), y, Graphics.TOP | alignment);
			y += image.image.getHeight();
		}
		if (text != null) {
			TextWidget.draw(g, text, y, width, alignment);
		}
	}

	boolean keyPressed(int action) {
		if (action != Canvas.FIRE) {
			return false;
		}
		// Needs screen, which Screen.add sets when the widget is added.
		screen.fire(command);
		return true;
	}

}
