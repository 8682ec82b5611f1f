/*
 * Builds title styles and fonts whose size comes from a scale. The scale picks one of the three
 * lcdui sizes.
 */
import javax.microedition.lcdui.Font;

/**
 * Scale is per mille of the large font.
 */
public class Styles {

	public static Style title(int face, boolean bold, int scale) {
		Skin skin = SkinManager.get().skin;
		return new Style(skin.titleForeground, skin.titleBackground, Font.getFont(face, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, size(scale)));
	}

	public static Font font(int scale) {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size(scale));
	}

	private static int size(int scale) {
		// 1000 or more gives large, 750 to 999 medium, below 750 small; e.g. 800 gives medium.
		return scale >= 1000 ? Font.SIZE_LARGE : scale >= 750 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
	}

}
