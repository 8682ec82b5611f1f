/**
 * Receives an old and a new index from ListenerList.fire.
 */
public interface ChangeListener {

	public void changed(int oldIndex, int newIndex);

}
