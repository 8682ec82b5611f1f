/**
 * Receives each command a Screen fires, once set as its listener.
 */
public interface CommandHandler {

	public void actionPerformed(CommandEvent evt);

}
