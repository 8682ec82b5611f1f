/*
 * End-to-end tests that start the AVR MIDlet in a headless emulator with a temporary home folder.
 * They seed its file system with drive folders and files and drive the screens as a user would.
 * Helpers wait for a screen by title, find commands by label, call the screen's command listener
 * and send game actions to Screen.keyPressed. Each test then checks the current screen, the
 * MIDlet's fields read by reflection, or the files left on disk. The last test uses DriveChoice
 * directly, without the emulator.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Runs AVR in MicroEmulator's headless mode and drives it as a user does. */
public class AVRTest {

	/**
	 * One folder for the whole class, so files written by one test remain for the later ones.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	static File file(String path, String text) throws Exception {
		// Paths fall under the emulator's file system root in the temporary home, so its top
		// folders such as c/ and e/ are what the MIDlet lists as drives.
		File file = new File(home.getRoot(), ".microemulator/filesystem/" + path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes());
		out.close();
		return file;
	}

	static void start(String ad) throws Exception {
		// user.home points the emulator at the temporary folder; ad.text is cleared first so a
		// test without an ad sees none from an earlier test.
		System.setProperty("java.awt.headless", "true");
		System.setProperty("user.home", home.getRoot().getPath());
		System.setProperty("ad.url", "http://ads.example/landing");
		System.getProperties().remove("ad.text");
		if (ad != null) {
			System.setProperty("ad.text", ad);
		}
		// The readme files make c/ and e/ exist before the MIDlet lists drives.
		file("c/readme.txt", "");
		file("e/readme.txt", "");
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem", "AVR" });
		// Without an ad the main screen is not awaited, since startWithoutAdEnds expects the
		// MIDlet to end.
		if (ad != null) {
			await("Autorun Virus Removal");
		}
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void await(String title) throws Exception {
		// Polls up to 100 times at 100 ms, about ten seconds, then the assert reports the title
		// actually seen.
		for (int i = 0; i < 100 && (current() == null || !title.equals(current().getTitle())); i++) {
			Thread.sleep(100);
		}
		assertEquals(title, current().getTitle());
	}

	static Object call(String method) throws Exception {
		// Looked up among Displayable's declared methods and made accessible, so non-public
		// members can be called on the current screen.
		Method m = Displayable.class.getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(current());
	}

	static Command command(String label) throws Exception {
		// The first command with that label is returned; if none has it, the test fails naming the
		// screen.
		for (Object command : (Vector) call("getCommands")) {
			if (((Command) command).getLabel().equals(label)) {
				return (Command) command;
			}
		}
		throw new AssertionError("no " + label + " on " + current().getTitle());
	}

	static void choose(String label) throws Exception {
		((CommandListener) call("getCommandListener")).commandAction(command(label), current());
	}

	static void press(int action) {
		Screen screen = (Screen) current();
		// Turns the game action back into a key code, since Screen.keyPressed maps key codes to
		// game actions.
		screen.keyPressed(screen.getKeyCode(action));
	}

	static Object field(String name) throws Exception {
		Field field = AVR.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(MIDletBridge.getCurrentMIDlet());
	}

	static SelectableList drives() throws Exception {
		return (SelectableList) field("driveList");
	}

	static void openDrives() throws Exception {
		choose("Scan");
		await("Select a drive (folder) to scan");
	}

	/** Scans the drive, moving down to it on the drive screen. */
	static void scan(String drive) throws Exception {
		openDrives();
		// Only Down is pressed, so the wanted drive must be at or below the current selection.
		while (!drives().get(drives().getSelectedIndex()).equals(drive)) {
			press(Canvas.DOWN);
		}
		choose("Scan");
	}

	static void confirmDelete() throws Exception {
		choose("Delete");
		// The first Delete opens a confirmation screen; the second, on that screen, performs the
		// deletion.
		await("Confirm deletion");
		choose("Delete");
		await("Result");
	}

	@Test
	public void startShowsGreenMainScreenWithBanner() throws Exception {
		start("Ad text");
		// Checks the main screen's background against the skin colour it expects.
		assertEquals(0xE6F5E6, ((Screen) current()).style.background);
		command("Click ad");
		command("Scan");
		command("About");
		command("Exit");
	}

	@Test
	public void startWithoutAdEnds() throws Exception {
		start(null);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AVR);
	}

	@Test
	public void scanListsDrivesAndDownSelectsNext() throws Exception {
		start("Ad");
		openDrives();
		assertEquals(2, drives().size());
		// Exactly one of the two entries is c/, as the test makes no assumption about drive order.
		assertTrue(drives().get(0).equals("c/") ^ drives().get(1).equals("c/"));
		press(Canvas.DOWN);
		assertEquals(1, drives().getSelectedIndex());
	}

	@Test
	public void scanCleanDriveShowsResult() throws Exception {
		start("Ad");
		scan("c/");
		await("Result");
	}

	@Test
	public void showAndDeleteRemoveAutorunAndItsTarget() throws Exception {
		// The open= line names the file that deletion should also remove, as the final assertion
		// checks.
		File autorun = file("e/autorun.inf", "[autorun]\r\nopen=virus.exe\r\nicon=x.ico\r\n");
		File virus = file("e/virus.exe", "MZ");
		start("Ad");
		scan("e/");
		await("Autorun.inf detected");
		choose("Show");
		// Show brings up the file's contents, which then returns by itself to the detection
		// screen.
		await("Autorun.inf");
		await("Autorun.inf detected");
		confirmDelete();
		assertFalse(autorun.exists() || virus.exists());
	}

	@Test
	public void backAndAbout() throws Exception {
		start("Ad");
		openDrives();
		choose("Back");
		await("Autorun Virus Removal");
		choose("About");
		await("About");
	}

	@Test
	public void clickAdReachesPlatformRequest() throws Exception {
		final Vector messages = new Vector();
		// The ad URL is expected to show up in a message to these listeners after FIRE clicks the
		// banner.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		start("Ad");
		// FIRE reaches the ad banner widget, whose command clicks the ad.
		press(Canvas.FIRE);
		for (int i = 0; i < 50 && messages.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(messages.toString().contains("http://ads.example/landing"));
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		start("Ad");
		choose("Exit");
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AVR);
	}

	@Test
	public void targetAboveDriveRootIsKept() throws Exception {
		// A target outside the drive folder must survive while autorun.inf itself is deleted.
		File autorun = file("e/autorun.inf", "[autorun]\nopen=../x.exe\n");
		File target = file("x.exe", "MZ");
		start("Ad");
		scan("e/");
		await("Autorun.inf detected");
		confirmDelete();
		assertFalse(autorun.exists());
		assertTrue(target.exists());
	}

	@Test
	public void autorunWithoutOpenDeletesOnlyItself() throws Exception {
		// The folder exists only for this file, so deleting it at the end succeeds only if it was
		// left empty.
		File drive = file("f/autorun.inf", "[autorun]\r\nicon=x.ico\r\n").getParentFile();
		start("Ad");
		scan("f/");
		await("Autorun.inf detected");
		confirmDelete();
		// With no open= line the MIDlet records an empty target.
		assertEquals("", field("openTarget"));
		assertTrue(drive.delete());
	}

	@Test
	public void emptyAutorunCountsAsNone() throws Exception {
		// An empty file counts as no autorun, so the scan goes straight to Result.
		file("e/autorun.inf", "");
		start("Ad");
		scan("e/");
		await("Result");
	}

	@Test
	public void missingSkinLeavesLook() throws Exception {
		// The skin resource is hidden on disk before start so the default colours should remain;
		// finally puts it back for other tests.
		File skin = new File(AVR.class.getResource("/green.res").toURI());
		File hidden = new File(skin.getPath() + ".hidden");
		int background = new Style().background;
		assertTrue(skin.renameTo(hidden));
		try {
			start("Ad");
			assertEquals(background, ((Screen) current()).style.background);
		} finally {
			hidden.renameTo(skin);
		}
	}

	@Test
	public void driveChoiceKeepsSelectionInList() {
		// No emulator needed: DriveChoice bounds the index itself, so Up at 0 and Down past the
		// end leave it unchanged.
		DriveChoice choice = new DriveChoice(new SelectableList(new String[] { "c/", "e/" }));
		choice.keyPressed(Canvas.UP);
		assertEquals(0, choice.getSelectedIndex());
		choice.keyPressed(Canvas.DOWN);
		choice.keyPressed(Canvas.DOWN);
		assertEquals(1, choice.getSelectedIndex());
	}
}
