package unnamed;

/**
 * Made at the end of the menu's constructor: makes the menu timer's task and starts the timer.
 */
public final class GameLoader {

	public GameLoader(MainMenuCanvas menu) {
		// The timer starts only after the new menu canvas exists.
		new MainMenuCanvas();
		MainMenuCanvas.startMenuTimer();
	}
}
