/*
 * Wraps an lcdui Image so ImageWidget can draw an ad's picture.
 */
import javax.microedition.lcdui.Image;

public class AdImage {

	Image image;

	public static AdImage create(Image image) {
		AdImage adImage = new AdImage();
		adImage.image = image;
		return adImage;
	}

}
