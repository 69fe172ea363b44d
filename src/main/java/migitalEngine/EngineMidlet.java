/*
 * Starts the application once, keeps itself in the static app field, and reads a record store to
 * choose between the first-run settings list and the game menu. On the menu path it also hands
 * over the banners through EngineConfig.continueStartup. The About form and the App Power list
 * both go through showWithBack, so they share one Back command and one return screen.
 * commandAction either goes back to that screen or sends an App Power request for the chosen
 * service.
 */
package migitalEngine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.DisplayController;
import unnamed.HandsetSettingsList;

/**
 * The start class: shows the first-run settings note while it is on, else the game's menu, and
 * holds the engine's About and App Power screens.
 */
public final class EngineMidlet extends MIDlet implements CommandListener {
	/**
	 * Set in startApp; the static screens here and other classes reach the MIDlet through it, so
	 * they can only run after startApp.
	 */
	public static EngineMidlet app;
	public Display display;
	public HandsetSettingsList settingsList;
	public DisplayController controller;
	/**
	 * MIDP calls startApp again when a paused MIDlet resumes; this flag makes later calls return
	 * at once so the display and controller are not built twice.
	 */
	private boolean started = false;
	/**
	 * One slot for both engine screens: showing a second one before leaving the first replaces
	 * where Back leads.
	 */
	private static Displayable backScreen;
	private static Command backCommand = new Command("Back", Command.BACK, 1);
	/* Services of the App Power screen, as the menu's Help text names them */
	private static String[] services = {"Updated & Upgraded Applications", "More/Free Applications",
			"Share with Friends", "Write a Review", "Rate", "Report a Bug", "Feedback & Suggestions"};

	protected void startApp() {
		if (started) {
			return;
		}
		started = true;
		app = this;
		display = Display.getDisplay(this);
		if (isSettingsNoteOn()) {
			settingsList = new HandsetSettingsList(this);
		} else {
			showMainScreen();
			EngineConfig.continueStartup();
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void setScreen(Displayable d) {
		display.setCurrent(d);
	}

	public void showMainScreen() {
		if (controller == null) {
			controller = new DisplayController(this);
		}
		setScreen(controller.menuScreen);
	}

	/* The note is on until a record in the engine's store says it is off */
	private static boolean isSettingsNoteOn() {
		try {
			// Opening with true creates an empty store on first run, so zero records means the
			// note is still on.
			RecordStore rs = RecordStore.openRecordStore("EngineSettings", true);
			boolean on = rs.getNumRecords() == 0;
			rs.closeRecordStore();
			return on;
		} catch (Exception e) {
			return true;
		}
	}

	public void disableSettingsNote() {
		try {
			RecordStore rs = RecordStore.openRecordStore("EngineSettings", true);
			// Writes only into an empty store, so calling this again still leaves a single record.
			if (rs.getNumRecords() == 0) {
				byte[] b = "off".getBytes();
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problem in Write Engine Settings=" + e);
		}
	}

	public static boolean isAuthenticatedUser() {
		return EngineServices.isSignedIn();
	}

	public static void showEngineScreen(Displayable back) {
		List list = new List("App Power !", List.IMPLICIT, services, null);
		showWithBack(list, back);
	}

	public static void showAbout(Displayable back) {
		Form about = new Form("About");
		about.append(app.getAppProperty("MIDlet-Name") + "\nVersion " + app.getAppProperty("MIDlet-Version")
				+ "\n" + app.getAppProperty("MIDlet-Vendor"));
		showWithBack(about, back);
	}

	private static void showWithBack(Displayable d, Displayable back) {
		backScreen = back;
		d.addCommand(backCommand);
		d.setCommandListener(app);
		app.setScreen(d);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			setScreen(backScreen);
		} else if (c == List.SELECT_COMMAND) {
			try {
				// The service number is the list position plus one: choosing Share with Friends,
				// at index 2, sends service=3.
				platformRequest(EngineServices.appPowerLink() + "?service=" + (((List) d).getSelectedIndex() + 1));
			} catch (Exception e) {
				System.out.println("Problem in App Power request=" + e);
			}
		}
	}
}
