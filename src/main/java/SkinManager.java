public class SkinManager {

	private static SkinManager manager = new SkinManager();

	/**
	 * The default look until a skin is applied.
	 */
	Skin skin = new Skin(0x000000, 0xFFFFFF, 0xFFFFFF, 0x404040);

	public static SkinManager get() {
		return manager;
	}

	public void apply(Skin skin) {
		this.skin = skin;
	}

}
