import java.util.Vector;

public class SelectableList {
	
	private Vector items;
	
	private ListenerList selectionListeners = new ListenerList();
	
	private ListenerList changeListeners = new ListenerList();
	
	/**
	 * Starts at 0 even for an empty list.
	 */
	private int selectedIndex = 0;
	
	/**
	 * Returns null instead of throwing when the index is out of range.
	 */
	public Object get(int index) {
		return ((index < size()) && (index >= 0)) ? items.elementAt(index) : null;
	}

	public int size() {
		return items.size();
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * No range check is made; change listeners get the old and new index even when they are equal.
	 */
	public void setSelectedIndex(final int index) {
		int oldIndex = selectedIndex;
		selectedIndex = index;
		changeListeners.fire(oldIndex, selectedIndex);
	}
	
	public void addSelectionListener(final SelectionListener selectionListener) {
		selectionListeners.add(selectionListener);
	}

	public void removeSelectionListener(final SelectionListener selectionListener) {
		selectionListeners.remove(selectionListener);
	}

	public void addChangeListener(final ChangeListener changeListener) {
		changeListeners.add(changeListener);
	}

	public void removeChangeListener(final ChangeListener changeListener) {
		changeListeners.remove(changeListener);
	}

	/**
	 * Creates a new empty list.
	 */
	public SelectableList() {
		items = new Vector();
	}

	/**
	 * Creates a new list from a vector.
	 */
	public SelectableList(final Vector items) {
		this.items = items;
	}

	/**
	 * Creates a new list from an array of objects.
	 */
	public SelectableList(final Object[] objects) {
		items = toVector(objects);
	}

	/**
	 * Copies an array into a new vector; a null array gives an empty vector.
	 */
	private static Vector toVector(Object[] objects) {
		if (objects == null) {
			objects = new Object[0];
		}
		Vector result = new Vector(objects.length);
		for (int i = 0; i < objects.length; i++) {
			result.addElement(objects[i]);
		}
		return result;
	}

}
