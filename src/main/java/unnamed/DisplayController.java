package unnamed;

import migitalEngine.EngineMidlet;

/**
 * The game's controller: its screen navigator and its main menu.
 */
public final class DisplayController {
	public ScreenNavigator navigator;
	public MainMenuCanvas menuScreen;

	public DisplayController(EngineMidlet midlet) {
		navigator = new ScreenNavigator(midlet, this);
		// The navigator exists before the menu is built from this controller.
		menuScreen = new MainMenuCanvas(this);
	}
}
