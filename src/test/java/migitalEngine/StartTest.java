/*
 * Drives the first-run screens by pressing commands through Host: the settings form, the brand
 * list and the first brand's guide, Back to the form, then Skip and Yes to the menu with both
 * banners present. Two more starts follow on fresh MIDlets, showing that the stored setting
 * carries over between starts in one run.
 */
package migitalEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import unnamed.HandsetSettingsList;
import unnamed.Host;
import unnamed.InputHandler;
import unnamed.MainMenuCanvas;
import unnamed.PermissionGuideForm;

public class StartTest {

	@Test
	public void noteYesKeepsItOnAndNoTurnsItOff() throws Exception {
		Host.start();
		assertEquals("Application Settings", ((Form) Host.waitFor(Form.class)).getTitle());
		Host.press("Next");
		List brands = (List) Host.waitFor(List.class);
		assertEquals("Nokia", brands.getString(0));
		Host.press("Select");
		assertEquals("Nokia", Host.waitFor(PermissionGuideForm.class).getTitle());
		Host.press("Back");
		assertEquals("Application Settings", Host.waitFor(Form.class).getTitle());
		Host.press("Next");
		Host.waitFor(List.class);
		Host.press("Skip");
		Host.press("Yes");
		assertTrue(Host.waitFor(MainMenuCanvas.class) instanceof MainMenuCanvas);
		assertTrue(InputHandler.hasTopBanner && InputHandler.hasBottomBanner);

		// the next start shows the note again; No turns it off
		HandsetSettingsList.noteShown = false;
		// A new EngineMidlet is needed because startApp returns at once on one that has already
		// started.
		new EngineMidlet().startApp();
		assertEquals("Application Settings", Host.waitFor(Form.class).getTitle());
		Host.press("Next");
		Host.press("Select");
		Host.press("Next");
		Host.waitFor(TextBox.class);
		Host.press("Skip");
		Host.press("No");
		assertTrue(Host.waitFor(MainMenuCanvas.class) instanceof MainMenuCanvas);

		// and the start after that goes straight to the menu
		new EngineMidlet().startApp();
		assertTrue(Host.waitFor(MainMenuCanvas.class) instanceof MainMenuCanvas);
	}
}
