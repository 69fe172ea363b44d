package unnamed;

/**
 * The game's score and lives, and the score the last game ended with.
 */
public final class GameProgress {
	public static int score = 0;
	public static int lives = 0;
	/**
	 * Copied from score when a game ends, before the name entry.
	 */
	public static int finalScore = 0;
}
