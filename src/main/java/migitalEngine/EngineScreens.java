package migitalEngine;

import javax.microedition.lcdui.Displayable;

/**
 * The engine's screen history.
 */
public final class EngineScreens {
	/* The screen to return to from the engine's screens */
	public static Displayable previousScreen;
}
