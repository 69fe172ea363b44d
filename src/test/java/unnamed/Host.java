/*
 * Runs the MIDlet in MicroEmulator's headless launcher inside the test's JVM and gives tests
 * blocking helpers for its screens. Each wait polls in 50 ms steps up to a cap and then returns
 * without failing, so a screen that never arrives shows up later as a failed cast or assertion.
 * Commands are fired by reaching the screen's command list and listener through reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import migitalEngine.EngineMidlet;

/**
 * Starts the MIDlet in MicroEmulator inside the test's JVM and drives its screens.
 */
public final class Host {
	/* The last link the MIDlet asked the phone to open */
	public static volatile String request;

	public static void start() throws Exception {
		// The listener is registered before launch so that no message shown during start-up is
		// missed.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				request = text;
			}
		});
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--quiet",
				"--resizableDevice", "240", "320", "migitalEngine.EngineMidlet",
				"--propertiesjad", "src/main/suite/MANIFEST.MF"});
		// Waits at most 100 × 50 ms = 5 s. EngineMidlet.app is tested first because current()
		// dereferences it.
		for (int i = 0; i < 100 && (EngineMidlet.app == null || current() == null); i++) {
			Thread.sleep(50);
		}
	}

	/* Starts the MIDlet and leaves the settings note with Skip, Yes */
	public static MainMenuCanvas startToMenu() throws Exception {
		start();
		press("Skip");
		press("Yes");
		return (MainMenuCanvas) waitFor(MainMenuCanvas.class);
	}

	public static Displayable current() {
		return EngineMidlet.app.display.getCurrent();
	}

	public static Displayable waitFor(Class type) throws Exception {
		for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
			Thread.sleep(50);
		}
		return current();
	}

	/* Chooses the command with this label on the current screen */
	public static void press(String label) throws Exception {
		Displayable d = current();
		// These methods are not public, so reflection reaches them. The returned Vector is copied
		// so that adding List's selCommand leaves the screen's own list unchanged.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Vector list = new Vector((Vector) commands.invoke(d));
		if (d instanceof List) {
			Field select = List.class.getDeclaredField("selCommand");
			select.setAccessible(true);
			list.addElement(select.get(d));
		}
		for (int i = 0; i < list.size(); i++) {
			Command c = (Command) list.elementAt(i);
			if (c.getLabel().equals(label)) {
				((CommandListener) listener.invoke(d)).commandAction(c, d);
				// Waits up to 20 × 50 ms = 1 s for another screen. A command that keeps the same
				// screen costs the full second. Only the first command with a matching label is
				// fired.
				for (int k = 0; k < 20 && current() == d; k++) {
					Thread.sleep(50);
				}
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + d);
	}

	public static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the object's own runtime class, so an inherited field
		// throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
