package migitalEngine;

import unnamed.InputHandler;

/**
 * The engine's settings and its startup after the settings note.
 */
public final class EngineConfig {
	/* 1: the menu's App Power item opens the engine's App Power screen */
	public static int appPowerMode = 1;

	/**
	 * Hands the ad banners to the game's InputHandler and repaints the screen showing them
	 */
	public static void continueStartup() {
		InputHandler.topBanner = EngineServices.bannerImage(0xFFCC00);
		InputHandler.topLink = EngineServices.link("Banner-Top-URL");
		InputHandler.bottomBanner = EngineServices.bannerImage(0x33CC33);
		InputHandler.bottomLink = EngineServices.link("Banner-Bottom-URL");
		// The has-flags gate all banner drawing, so a banner whose image came back null is never
		// drawn.
		InputHandler.hasTopBanner = InputHandler.topBanner != null;
		InputHandler.hasBottomBanner = InputHandler.bottomBanner != null;
		// This repaints the menu already on screen so the new banners appear on it.
		EngineMidlet.app.controller.menuScreen.repaint();
	}
}
