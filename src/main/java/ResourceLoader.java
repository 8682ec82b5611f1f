/*
 * Loads a skin table from a resource. The stream is split into words at whitespace, and the words
 * are taken in groups of five: a name and four hex colours. Names keep their file order in keys,
 * while skins maps each name to its Skin.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads skins from a resource, one a line: a name, then the foreground, background, title
 * foreground and title background colours in hex.
 */
public class ResourceLoader {

	private Vector keys = new Vector();

	private Hashtable skins = new Hashtable();

	public static ResourceLoader load(String path) throws IOException {
		InputStream in = ResourceLoader.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("No resource " + path);
		}
		Vector words = new Vector();
		StringBuffer word = new StringBuffer();
		int ch;
		do {
			ch = in.read();
			// Any byte at or below space, and end of stream (-1), ends a word, so the last word is
			// still stored when reading stops.
			if (ch > ' ') {
				word.append((char) ch);
			} else if (word.length() > 0) {
				words.addElement(word.toString());
				word.setLength(0);
			}
		} while (ch != -1);
		in.close();
		ResourceLoader loader = new ResourceLoader();
		// A trailing group of fewer than five words is dropped; a repeated name is listed twice in
		// keys but maps to its last skin.
		for (int i = 0; i + 4 < words.size(); i += 5) {
			loader.keys.addElement(words.elementAt(i));
			loader.skins.put(words.elementAt(i), new Skin(colour(words, i + 1), colour(words, i + 2), colour(words, i + 3), colour(words, i + 4)));
		}
		return loader;
	}

	private static int colour(Vector words, int index) {
		// Parsed as hex without a prefix, e.g. FFFFFF gives 16777215; a word that isn't hex throws
		// NumberFormatException.
		return Integer.parseInt((String) words.elementAt(index), 16);
	}

	public String[] keys() {
		String[] result = new String[keys.size()];
		keys.copyInto(result);
		return result;
	}

	public Skin get(String key) {
		return (Skin) skins.get(key);
	}

}
