package unnamed;

/**
 * The Help screen's scroll position: the first line shown and the pixels it is scrolled past.
 */
public final class ScrollState {
	public static int line = 0;
	/**
	 * These are static, so the Help position survives leaving the screen.
	 */
	public static int offset = 0;
}
