package migitalEngine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the engine maker's online services (ad banners, App Power and sign-in), which are
 * not rebuilt: plain-colour banners, links read from the suite's descriptor (they point at this
 * machine), and a sign-in that always answers not signed in.
 */
public final class EngineServices {

	public static boolean isSignedIn() {
		return false;
	}

	/* A blank banner of one colour */
	public static Image bannerImage(int color) {
		Image banner = Image.createImage(216, 24);
		Graphics g = banner.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 216, 24);
		return banner;
	}

	public static String link(String setting) {
		return EngineMidlet.app.getAppProperty(setting);
	}

	public static String appPowerLink() {
		return link("App-Power-URL");
	}
}
