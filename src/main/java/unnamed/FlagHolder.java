package unnamed;

/**
 * Set while the name entry after a game is open.
 */
public final class FlagHolder {
	/**
	 * Set by GameScreen.gameOver just before the name entry shows.
	 */
	public static boolean nameEntryActive = false;
}
