/*
 * Shows a read-only text box with a Skip command; the first Skip opens the settings list's exit
 * prompt, and a later one goes to the main screen and resumes engine startup.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import migitalEngine.EngineMidlet;

public final class AuthorizationNoteBox extends TextBox implements 		CommandListener {
	
	private Command skipCommand;
	public AuthorizationNoteBox(EngineMidlet midlet) {
		super("Text title","text", 20,
                             TextField.UNEDITABLE);
		skipCommand = new Command("Skip", Command.BACK, 1);
		addCommand(skipCommand);
		setCommandListener(this);	
	}
	
	public final void commandAction(Command c, Displayable d)
	{
		System.out.println("In command action");
		if ( c== skipCommand)
		{
			// The flag is static and showExitPrompt sets it too, so once the prompt has appeared
			// from either screen, Skip here ends the note flow.
			if (!HandsetSettingsList.noteShown)
			{
				EngineMidlet.app.settingsList.showExitPrompt();			
				HandsetSettingsList.noteShown = true;
			}
			else
			{
				EngineMidlet.app.showMainScreen();
				migitalEngine.EngineConfig.continueStartup();								
			}
							
		}
		
	}
	
}
