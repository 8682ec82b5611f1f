/*
 * A Canvas that paints a title bar over a stack of widgets and routes keys and soft-key commands.
 * Widgets share one Vector, North ones first in the order added, and each is painted below the one
 * before at the full width. A key goes to the first widget that takes it; otherwise Up and Down
 * scroll the body. Soft-key commands, and widgets through fire, reach the handler as
 * CommandEvents.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A title bar over widgets drawn top to bottom; the body scrolls when no widget takes Up or Down.
 */
public class Screen extends Canvas implements CommandListener {

	/**
	 * Built with the screen, so it takes the skin applied at that moment; scale 1000 picks the
	 * large font.
	 */
	private Style titleStyle = Styles.title(0, true, 1000);

	Style style = new Style();

	private Vector widgets = new Vector();

	/**
	 * northCount is where the next North widget is inserted; scroll is the body's offset in
	 * pixels.
	 */
	private int northCount, scroll;

	private CommandHandler handler;

	public Screen(String title) {
		setTitle(title);
		setCommandListener(this);
	}

	public void setTitleStyle(Style titleStyle) {
		this.titleStyle = titleStyle;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	/**
	 * "North" widgets stand above the "Center" ones.
	 */
	public void add(String place, Widget widget) {
		widget.screen = this;
		if (place.equals("North")) {
			// Inserting at northCount keeps North widgets in order, e.g. North A, Center B, North
			// C gives A, C, B.
			widgets.insertElementAt(widget, northCount++);
		} else {
			widgets.addElement(widget);
		}
	}

	public void setListener(CommandHandler handler) {
		this.handler = handler;
	}

	public void show() {
		Device.get().show(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Every command added to a Screen must be an AppCommand, or this cast fails.
		fire((AppCommand) command);
	}

	void fire(AppCommand command) {
		if (handler != null) {
			handler.actionPerformed(new CommandEvent(command));
		}
	}

	int titleHeight() {
		// Two pixels of padding above and below the title text, matching drawString at y 2.
		return titleStyle.font.getHeight() + 4;
	}

	int bodyHeight(int width) {
		int height = 0;
		for (int i = 0; i < widgets.size(); i++) {
			height += ((Widget) widgets.elementAt(i)).height(style.font, width);
		}
		return height;
	}

	protected void paint(Graphics g) {
		paintBox(g, 0, 0, getWidth(), getHeight(), true);
	}

	void paintBox(Graphics g, int x, int y, int width, int height, boolean withTitle) {
		// Translating and clipping let a Popup paint the same layout inside a smaller box.
		g.translate(x, y);
		g.setClip(0, 0, width, height);
		g.setColor(style.background);
		g.fillRect(0, 0, width, height);
		int top = withTitle ? titleHeight() : 0;
		int widgetY = top - scroll;
		for (int i = 0; i < widgets.size(); i++) {
			Widget widget = (Widget) widgets.elementAt(i);
			g.setFont(style.font);
			g.setColor(style.foreground);
			widget.paint(g, widgetY, width, style);
			widgetY += widget.height(style.font, width);
		}
		// The title is painted after the widgets so those scrolled above the body are hidden under
		// it.
		if (withTitle) {
			g.setColor(titleStyle.background);
			g.fillRect(0, 0, width, top);
			g.setColor(titleStyle.foreground);
			g.setFont(titleStyle.font);
			g.drawString(getTitle(), 2, 2, Graphics.TOP | Graphics.LEFT);
		}
		g.translate(-x, -y);
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		for (int i = 0; i < widgets.size(); i++) {
			// Only the first widget that takes the action gets it; later widgets and scrolling are
			// skipped.
			if (((Widget) widgets.elementAt(i)).keyPressed(action)) {
				repaint();
				return;
			}
		}
		if (action == UP || action == DOWN) {
			scroll += action == UP ? -style.font.getHeight() : style.font.getHeight();
			// Clamped to 0 through the overflow, e.g. body 400, title 20, screen 320 allows at
			// most 100; a body that fits keeps scroll at 0.
			scroll = Math.max(0, Math.min(scroll, bodyHeight(getWidth()) + titleHeight() - getHeight()));
			repaint();
		}
	}

}
