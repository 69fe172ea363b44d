/*
 * Shows a screen on the MIDlet's display and ends the MIDlet; exit calls destroyApp itself because
 * notifyDestroyed does not.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import migitalEngine.EngineMidlet;

/**
 * Shows the game's screens and ends the MIDlet.
 */
public final class ScreenNavigator {
	public EngineMidlet midlet;
	public DisplayController controller;

	public ScreenNavigator(EngineMidlet midlet, DisplayController controller) {
		this.midlet = midlet;
		this.controller = controller;
	}

	public final void show(Displayable d) {
		midlet.display.setCurrent(d);
	}

	public final void exit() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
