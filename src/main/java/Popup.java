import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box drawn over the screen that is current when it shows; that screen comes back after the
 * timeout.
 */
public class Popup extends Screen implements Runnable {

	private Displayable under;

	private long timeout;

	private int position, top, bottom, left, right;

	private boolean withMargins, withTitle = true;

	public Popup(String title) {
		super(title);
	}

	/**
	 * Sets the content's font in the style set before.
	 */
	public void setFont(Font font) {
		style.font = font;
	}

	/**
	 * A vertical anchor of Graphics; 0 counts as TOP.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void show() {
		under = Device.get().current;
		super.show();
		new Thread(this).start();
	}

	public void showWithMargins(int top, int bottom, int left, int right, boolean includeTitle) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		withTitle = includeTitle;
		withMargins = true;
		show();
	}

	public void run() {
		try {
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
		}
		if (under != null && Device.get().current == this) {
			Device.get().show(under);
		}
	}

	protected void paint(Graphics g) {
		if (under instanceof Screen) {
			((Screen) under).paint(g);
		}
		int width = getWidth() - (withMargins ? left + right : 0);
		int height = withMargins ? getHeight() - top - bottom : titleHeight() + bodyHeight(width);
		int y = withMargins ? top : position == Graphics.BOTTOM ? getHeight() - height : position == Graphics.VCENTER ? (getHeight() - height) / 2 : 0;
		paintBox(g, left, y, width, height, withTitle);
		g.setColor(style.foreground);
		g.drawRect(left, y, width - 1, height - 1);
	}

}
