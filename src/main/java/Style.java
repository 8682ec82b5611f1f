import javax.microedition.lcdui.Font;

public class Style {

	int foreground, background;

	Font font;

	/**
	 * The applied skin's colours and the default font.
	 */
	public Style() {
		this(SkinManager.get().skin.foreground, SkinManager.get().skin.background, Font.getDefaultFont());
	}

	Style(int foreground, int background, Font font) {
		this.foreground = foreground;
		this.background = background;
		this.font = font;
	}

}
