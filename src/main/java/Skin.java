/**
 * Holds four RGB colours, body and title foreground and background, that Style and Styles read.
 */
public class Skin {

	int foreground, background, titleForeground, titleBackground;

	public Skin(int foreground, int background, int titleForeground, int titleBackground) {
		this.foreground = foreground;
		this.background = background;
		this.titleForeground = titleForeground;
		this.titleBackground = titleBackground;
	}

}
