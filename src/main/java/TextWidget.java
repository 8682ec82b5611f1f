/*
 * A widget showing wrapped text, optionally over a filled background, plus a wrapper that
 * ImageWidget also uses. lines splits at newlines and wraps at spaces. height counts those lines,
 * at least rows of them, times the font height. draw paints one line per font height at an
 * alignment.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextWidget extends Widget {

	private String text;

	private int rows;

	private boolean filled = true;

	public TextWidget(String text) {
		this.text = text;
	}

	/**
	 * Rows are its least height; columns and constraints (0 = ANY) leave the text as it is.
	 */
	public TextWidget(int rows, int columns, int constraints) {
		this.rows = rows;
		text = "";
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	int height(Font font, int width) {
		// An empty text still gives one line, so with zero rows the height is one line.
		return Math.max(rows, lines(text, font, width).size()) * font.getHeight();
	}

	void paint(Graphics g, int y, int width, Style style) {
		if (filled) {
			g.setColor(style.background);
			// Uses g's font, which Screen sets to the style font, so it fills the height the
			// layout counted.
			g.fillRect(0, y, width, height(g.getFont(), width));
			g.setColor(style.foreground);
		}
		draw(g, text, y, width, Graphics.LEFT);
	}

	static void draw(Graphics g, String text, int y, int width, int alignment) {
		Vector lines = lines(text, g.getFont(), width);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), x(alignment, width), y + i * g.getFont().getHeight(), Graphics.TOP | alignment);
		}
	}

	/**
	 * Breaks the text at '\n' and wraps it at spaces to the width less a margin.
	 */
	static Vector lines(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0, space = -1;
		for (int i = 0; i <= text.length(); i++) {
			boolean end = i == text.length() || text.charAt(i) == '\n';
			if (end || text.charAt(i) == ' ') {
				// When the text from start to this break is wider than width less 4, the line ends
				// at the last space; a single word wider than that is not split. E.g. at 10 pixels
				// a char and width 44, in "aa bb cc" the break after bb measures 50, over 40, so
				// "aa" is emitted and bb starts the next line.
				if (space > start && font.substringWidth(text, start, i - start) > width - 4) {
					lines.addElement(text.substring(start, space));
					start = space + 1;
				}
				// The break just reached becomes the last space; at a newline or the end it also
				// closes the line and start moves past it.
				space = i;
				if (end) {
					lines.addElement(text.substring(start, i));
					start = i + 1;
				}
			}
		}
		return lines;
	}

}
