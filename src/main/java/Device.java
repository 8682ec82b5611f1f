import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Device {

	private static Device device;

	private Display display;

	/**
	 * The last displayable shown, not the emulator's own menu.
	 */
	Displayable current;

	public static void init(MIDlet midlet) {
		device = new Device();
		device.display = Display.getDisplay(midlet);
	}

	public static Device get() {
		return device;
	}

	/**
	 * The screen's width in pixels.
	 */
	public int dimension() {
		return new Screen(null).getWidth();
	}

	public void show(Displayable displayable) {
		current = displayable;
		display.setCurrent(displayable);
	}

}
