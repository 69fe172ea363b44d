/*
 * Walks the user through an application-settings note: the constructor shows a note form, Next
 * fills this implicit list with brand names and shows it, and Select opens a PermissionGuideForm.
 * Skip and the prompt's Yes and No commands all meet in commandAction, which checks the static
 * noteShown flag it shares with AuthorizationNoteBox. The first Skip shows the exit prompt, and
 * later ones leave for the main screen and continue engine startup.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import migitalEngine.EngineMidlet;

public final class HandsetSettingsList extends List implements CommandListener {
	private String settingsNote = "In Order to optimize the Perfomance of the Application, you need to set the Authorization Rights of the Application in the Phone. \n\nPlease select your Handset Brand on the Next Screen to check the Settings Details.."; 

	private String exitNote = "Do you want to see\nThis Note again ?"; 
	private String[] handsetBrands = {"Nokia"
	};

	private Command selectCommand;
	private Command skipCommand;
	private Command nextCommand;
	private Command noCommand;
	
	/**
	 * Static, so AuthorizationNoteBox reads and sets the same flag.
	 */
	public static boolean noteShown = false;
	private AuthorizationNoteBox authorizationBox;
	private EngineMidlet midlet;
	private boolean brandsLoaded = false;
	private Form noteForm;

	public HandsetSettingsList(EngineMidlet midlet) {
		super("Please Note Application Settings For Your", IMPLICIT);
		this.midlet = midlet;
		// Built once here and handed to every PermissionGuideForm that Select opens.
		authorizationBox = new AuthorizationNoteBox(this.midlet);
		showSettingsForm();
	}

	private void showSettingsForm() {
		noteForm = new Form("Application Settings");
		nextCommand = new Command("Next", Command.OK, 1);
		// Kept once made, so that Skip on the brand list still works after Back shows this form
		if (skipCommand == null) {
			skipCommand = new Command("Skip", Command.BACK, 2);
		}
		
		noteForm.addCommand(nextCommand);
		noteForm.addCommand(skipCommand);

		noteForm.append(settingsNote);
		noteForm.setCommandListener(this);
		midlet.setScreen(noteForm);
	}
	
	public final void showExitPrompt() {
		noteShown = true;
		noteForm = new Form("");	
		
		// The Yes command replaces skipCommand, so pressing it runs the skip branch, where
		// noteShown is already true and startup continues.
		skipCommand = new Command("Yes", Command.OK, 5);
		noCommand = new Command("No", Command.BACK, 2);
		
		noteForm.addCommand(noCommand);
		noteForm.addCommand(skipCommand);

		noteForm.append(exitNote);
		noteForm.setCommandListener(this);
		midlet.setScreen(noteForm);
	}
	
	private void showExitForm()	{
		Form exitForm = new Form("");
		midlet.setScreen(exitForm);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			int index = getSelectedIndex();
			switch ( index) {
			case 0:
			case 1:
			case 2:
			case 3:
				midlet.setScreen(new PermissionGuideForm(midlet,this,authorizationBox));
				break;
			
			default:
				break;
			}
		} else if (c == skipCommand) {
			// Next only acts while noteShown is false, so once the prompt has been shown it does
			// nothing.
			if (!noteShown) {
				showExitPrompt();
				noteShown = true;
			} else {
				// The blank form is shown before showMainScreen takes over the display.
				showExitForm();
				EngineMidlet.app.showMainScreen();
				migitalEngine.EngineConfig.continueStartup();		
			}
		} else if (c == nextCommand) {
			if (!noteShown) { 
				System.out.println("HandsetList statrt $%$$$$$$$$$$$$$$$$$$$$$$");
				// Fill the brand list only once
				if (!brandsLoaded) {
					for (byte i = 0; i < handsetBrands.length; i++) {
						append(handsetBrands[i], null);
					}
					selectCommand = new Command("Select", Command.OK, 5);
					// The field is replaced so the skip branch recognises this list's Skip
					// command.
					skipCommand = new Command("Skip", Command.BACK, 2);
					removeCommand(selectCommand);
					removeCommand(skipCommand);
					// On an implicit list, choosing an item fires this command, which reaches the
					// selectCommand branch.
					setSelectCommand(selectCommand);
					addCommand(skipCommand);
					setCommandListener(this);
					brandsLoaded = true;
				}
				midlet.setScreen(this);
			}
		}else if(c==noCommand && c != null)
		{
			
			// The c != null test above keeps a null command out of this branch while noCommand is
			// still unset, so null falls through to the settings-form branch.
			EngineMidlet.app.disableSettingsNote();
			showExitForm();
			EngineMidlet.app.showMainScreen();
			migitalEngine.EngineConfig.continueStartup();					
		}
		else // a null command shows the settings form again
		if (c == null) {
			showSettingsForm();
		}
	}
}
