import javax.microedition.lcdui.Command;

/**
 * A soft-key command; commands are told apart by reference, not by label.
 */
public class AppCommand extends Command {

	public AppCommand(String label) {
		super(label, Command.SCREEN, 1);
	}

}
