/*
 * Stand-in for the ad network SDK's loader (the SDK is not available). It fetches nothing: the ad
 * is given by system properties, ad.image (a PNG file) or ad.text, and with neither load() gives
 * null, as the SDK does offline. click() hands ad.url to the phone through platformRequest.
 */
import java.io.FileInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdLoader {

	private MIDlet midlet;

	public AdLoader(int adSpace, int size, MIDlet midlet) {
		this.midlet = midlet;
	}

	public AdResponse load() {
		String image = System.getProperty("ad.image");
		if (image != null) {
			try {
				FileInputStream in = new FileInputStream(image);
				try {
					return new AdResponse("image", Image.createImage(in));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
		String text = System.getProperty("ad.text");
		return text == null ? null : new AdResponse("text", text);
	}

	public void click() {
		String url = System.getProperty("ad.url");
		if (url != null) {
			try {
				midlet.platformRequest(url);
			} catch (IOException e) {
			}
		}
	}

	public void close() {
	}

}
