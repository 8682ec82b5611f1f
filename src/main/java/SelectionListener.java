/**
 * Receives an old and a new index from ListenerList.fire.
 */
public interface SelectionListener {

	public void selected(int oldIndex, int newIndex);

}
