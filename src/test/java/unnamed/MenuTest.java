/*
 * Drives the main menu end to end through one MIDlet that is started once and shared by every
 * test. Each test leaves the screen on the same MainMenuCanvas instance, so the next test starts
 * from the menu. The tests cover score entry and the winners table, wrapped and scrolled help, the
 * About and App Power screens, a banner link, and Exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import migitalEngine.EngineMidlet;

/**
 * Name order is required because the tests share state: the score table is filled by a_, and e_
 * ends the MIDlet, so it must run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static MainMenuCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		// The MIDlet starts once for the whole class.
		menu = Host.startToMenu();
	}

	/* Moves the highlight from Start down to item i and presses fire */
	static void choose(int item) throws Exception {
		// Six up presses then one down are counted on to land on Start, whatever was highlighted
		// before. Item further down presses then reach the target.
		for (int i = 0; i < 6; i++) {
			menu.keyPressed(-1);
		}
		menu.keyPressed(-2);
		for (int i = 0; i < item; i++) {
			menu.keyPressed(-2);
		}
		menu.keyPressed(-5);
	}

	static void enterName(int score, String name, String command) throws Exception {
		// Sets the score and flag that the name entry form reads. The form's first item is the
		// TextField that is filled in.
		GameProgress.finalScore = score;
		FlagHolder.nameEntryActive = true;
		menu.scoreCanvas.showNameEntry();
		((TextField) ((Form) Host.waitFor(Form.class)).get(0)).setString(name);
		Host.press(command);
		// Checks that the entry cleared its flag and returned to the very same menu object.
		assertTrue(!FlagHolder.nameEntryActive && Host.waitFor(MainMenuCanvas.class) == menu);
	}

	@Test
	public void a_winnersKeepTheBestScoresInOrder() throws Exception {
		// Traced: the empty name is listed as NoName 50 and Ann 70 is listed. Bob 90 is cancelled,
		// so it never appears. Only five rows are kept in descending order, so of Low 1 to 4 the
		// score 1 drops out.
		enterName(50, "", "Ok");
		enterName(70, "Ann", "Ok");
		enterName(90, "Bob", "Cancel");
		for (int s = 1; s <= 4; s++) {
			enterName(s, "Low", "Ok");
		}
		choose(1);
		ScoreCanvas winners = (ScoreCanvas) Host.waitFor(ScoreCanvas.class);
		winners.loadScores();
		String[] names = (String[]) Host.field(winners, "playerNames");
		String table = "";
		for (int i = 0; i < 5; i++) {
			table += names[i] + " " + winners.playerScores[i] + ", ";
		}
		assertEquals("Ann 70, NoName 50, Low 4, Low 3, Low 2, ", table);
		winners.keyPressed(-7);
		assertTrue(Host.waitFor(MainMenuCanvas.class) == menu);
	}

	@Test
	public void b_helpWrapsAndScrolls() throws Exception {
		choose(4);
		InfoScreen help = (InfoScreen) Host.waitFor(InfoScreen.class);
		assertTrue(help.lines.size() > 20);
		for (int i = 0; i < help.lines.size(); i++) {
			// Every wrapped line must fit within the width less 8 pixels.
			assertTrue(menu.smallFont.stringWidth((String) help.lines.elementAt(i)) <= help.getWidth() - 8);
		}
		assertEquals("- Avoid the Killer moving balls to save your life.", help.lines.elementAt(6));
		for (int i = 0; i < 6; i++) {
			help.keyPressed(Canvas.KEY_NUM8);
		}
		int h = menu.smallFont.getHeight();
		assertEquals(6 * (h / 2), ScrollState.line * h + ScrollState.offset);
		for (int i = 0; i < 100; i++) {
			help.keyPressed(-2);
		}
		// Down presses stop at the last full page. For example, 30 lines, a height of 320 and h =
		// 16 give 30 − 20 + 1 = 11.
		assertEquals(help.lines.size() - help.getHeight() / h + 1, ScrollState.line);
		for (int i = 0; i < 200; i++) {
			help.keyPressed(Canvas.KEY_NUM2);
		}
		assertTrue(ScrollState.line == 0 && ScrollState.offset == 0);
		help.keyPressed(-7);
		assertTrue(Host.waitFor(MainMenuCanvas.class) == menu);
	}

	@Test
	public void c_aboutAndAppPowerGoBack() throws Exception {
		choose(3);
		Form about = (Form) Host.waitFor(Form.class);
		assertEquals("Uncover\nVersion 1.0.0\nUncover developers", ((StringItem) about.get(0)).getText());
		Host.press("Back");
		assertTrue(Host.waitFor(MainMenuCanvas.class) == menu);
		choose(2);
		List power = (List) Host.waitFor(List.class);
		assertEquals(7, power.size());
		// The list has seven entries. Index 5 is expected to request service number 6, one above
		// the index.
		power.setSelectedIndex(5, true);
		Host.request = null;
		Host.press("");
		// The link opens asynchronously, so the test waits up to 40 × 50 ms = 2 s for the captured
		// message.
		for (int i = 0; i < 40 && Host.request == null; i++) {
			Thread.sleep(50);
		}
		assertTrue(Host.request, Host.request.endsWith("http://localhost:8080/apppower?service=6"));
		Host.press("Back");
		assertTrue(Host.waitFor(MainMenuCanvas.class) == menu);
	}

	@Test
	public void d_selectedBannerOpensItsLink() throws Exception {
		// Seven down presses from the menu move past the items onto the bottom banner.
		for (int i = 0; i < 7; i++) {
			menu.keyPressed(-2);
		}
		assertTrue(InputHandler.bottomSelected && !InputHandler.topSelected);
		Host.request = null;
		menu.keyPressed(-5);
		for (int i = 0; i < 40 && Host.request == null; i++) {
			Thread.sleep(50);
		}
		assertTrue(Host.request, Host.request.endsWith("http://localhost:8080/banner/bottom"));
		menu.keyPressed(-1);
		assertTrue(!InputHandler.bottomSelected);
	}

	@Test
	public void e_exitEndsTheMidlet() throws Exception {
		choose(5);
		// Gives the MIDlet time to shut down before the bridge is checked.
		Thread.sleep(300);
		assertTrue(MIDletBridge.getCurrentMIDlet() != EngineMidlet.app);
	}
}
