import java.util.Vector;

/**
 * Holds ChangeListeners or SelectionListeners and calls each with the old and new index.
 */
public class ListenerList {

	private Vector listeners = new Vector();

	public void add(Object listener) {
		listeners.addElement(listener);
	}

	public void remove(Object listener) {
		listeners.removeElement(listener);
	}

	public void fire(int oldIndex, int newIndex) {
		for (int i = 0; i < listeners.size(); i++) {
			Object listener = listeners.elementAt(i);
			if (listener instanceof ChangeListener) {
				((ChangeListener) listener).changed(oldIndex, newIndex);
			} else {
				((SelectionListener) listener).selected(oldIndex, newIndex);
			}
		}
	}

}
