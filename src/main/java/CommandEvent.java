/**
 * Carries the AppCommand that Screen.fire hands to a CommandHandler.
 */
public class CommandEvent {

	private AppCommand command;

	public CommandEvent(AppCommand command) {
		this.command = command;
	}

	public AppCommand getCommand() {
		return command;
	}

}
