/*
 * Shows the steps for the brand chosen in the settings list, titled with that brand's name. Next
 * moves on to the authorization box, and Back hands control back to the list by calling its
 * commandAction with no command and this form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import migitalEngine.EngineMidlet;

/**
 * Where the selected brand's phones set the application's access rights.
 */
public final class PermissionGuideForm extends Form implements CommandListener {
	/* Steps for each brand, in the order of the brand list */
	private static String[] brandSteps = {
		"Go to Menu > Applications, select this application, then Options > Application access "
				+ "(App. settings), and set Network access and Read user data to \"Ask first time\"."};
	private Command backCommand = new Command("Back", Command.BACK, 2);
	private Command nextCommand = new Command("Next", Command.OK, 1);
	private EngineMidlet midlet;
	private HandsetSettingsList list;
	private AuthorizationNoteBox authorizationBox;

	public PermissionGuideForm(EngineMidlet midlet, HandsetSettingsList list, AuthorizationNoteBox authorizationBox) {
		super(list.getString(list.getSelectedIndex()));
		this.midlet = midlet;
		this.list = list;
		this.authorizationBox = authorizationBox;
		// The list's selected index also picks the steps, so brandSteps must follow the brand
		// list's order and hold an entry for each brand offered.
		append(brandSteps[list.getSelectedIndex()]);
		addCommand(backCommand);
		addCommand(nextCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == nextCommand) {
			midlet.setScreen(authorizationBox);
		} else if (c == backCommand) {
			list.commandAction(null, this);
		}
	}
}
