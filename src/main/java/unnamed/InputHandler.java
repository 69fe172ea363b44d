/*
 * Holds the banner images, links and selection in static fields, which
 * EngineConfig.continueStartup fills. The draw methods centre a banner across the menu canvas, at
 * its top or against its bottom edge, and outline the selected one in red. The open methods pass
 * the link to platformRequest and print any failure. Drawing reads the menu through
 * EngineMidlet.app, so the controller must exist first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import migitalEngine.EngineMidlet;

/**
 * The ad banners on the top and bottom edges: which one is selected, drawing and opening them.
 */
public final class InputHandler {
	public static boolean topSelected = false;
	public static boolean bottomSelected = false;
	public static boolean hasTopBanner = false;
	public static boolean hasBottomBanner = false;
	public static Image topBanner;
	public static Image bottomBanner;
	public static String topLink;
	public static String bottomLink;

	public static void setTopSelected(boolean selected) {
		topSelected = selected;
	}

	public static void setBottomSelected(boolean selected) {
		bottomSelected = selected;
	}

	public static void drawTopBanner(Graphics g) {
		if (hasTopBanner) {
			drawBanner(g, topBanner, 0, topSelected);
		}
	}

	public static void drawBottomBanner(Graphics g) {
		if (hasBottomBanner) {
			// The banner's bottom edge meets the menu's bottom: a 40-pixel banner on a 320-pixel
			// menu is drawn at y = 280.
			drawBanner(g, bottomBanner, EngineMidlet.app.controller.menuScreen.getHeight() - bottomBanner.getHeight(), bottomSelected);
		}
	}

	private static void drawBanner(Graphics g, Image banner, int y, boolean selected) {
		int x = (EngineMidlet.app.controller.menuScreen.getWidth() - banner.getWidth()) / 2;
		g.drawImage(banner, x, y, Graphics.TOP | Graphics.LEFT);
		if (selected) {
			g.setColor(0xFF0000);
			g.drawRect(x, y, banner.getWidth() - 1, banner.getHeight() - 1);
		}
	}

	public static void openTopBanner() {
		open(topLink);
	}

	public static void openBottomBanner() {
		open(bottomLink);
	}

	private static void open(String link) {
		try {
			EngineMidlet.app.platformRequest(link);
		} catch (Exception e) {
			System.out.println("Problem in Open Banner=" + e);
		}
	}
}
