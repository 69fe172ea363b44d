package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The picture hidden under a level's cover.
 */
public final class LevelPicture {
	public Image image;

	public LevelPicture(int level) {
		// Level 1 uses /level1.png, and image stays null if loading fails.
		image = ImageAssets.load("/level" + level + ".png");
	}
}
