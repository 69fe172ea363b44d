/*
 * Loads images from the jar's resources; the three menu images load when the class is first used,
 * and an image that fails to load is null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The menu's images, loaded from the jar on first use.
 */
public final class ImageAssets {
	public static Image menuItemImage = load("/menuitem.png");
	public static Image selectedMenuItemImage = load("/menuitem_selected.png");
	public static Image backgroundImage = load("/background.png");

	public static Image load(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			System.out.println("Problem in Load Image " + name + "=" + e);
			return null;
		}
	}
}
