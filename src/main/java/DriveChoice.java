import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The list's items one a line, the selected one highlighted.
 */
public class DriveChoice extends Widget {

	private SelectableList list;

	public DriveChoice(SelectableList list) {
		this.list = list;
	}

	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	int height(Font font, int width) {
		return list.size() * font.getHeight();
	}

	void paint(Graphics g, int y, int width, Style style) {
		int lineHeight = g.getFont().getHeight();
		for (int i = 0; i < list.size(); i++) {
			boolean selected = i == list.getSelectedIndex();
			g.setColor(selected ? style.foreground : style.background);
			g.fillRect(0, y + i * lineHeight, width, lineHeight);
			g.setColor(selected ? style.background : style.foreground);
			g.drawString(String.valueOf(list.get(i)), 2, y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Up and Down move the selection; the list itself checks no range, so it is kept here.
	 */
	boolean keyPressed(int action) {
		if (action != Canvas.UP && action != Canvas.DOWN) {
			return false;
		}
		int index = list.getSelectedIndex() + (action == Canvas.UP ? -1 : 1);
		if (index >= 0 && index < list.size()) {
			list.setSelectedIndex(index);
		}
		return true;
	}

}
