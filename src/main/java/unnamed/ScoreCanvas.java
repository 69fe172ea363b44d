package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Shows the five best scores and keeps the score, continue and setting data in separate record
 * stores.
 */
public final class ScoreCanvas extends Canvas implements 
  CommandListener
{
  private Form resultForm; //Form for entering the player's name
  	private TextField nameField; //TextField to enter name
  	private Command okCommand; //Command for ok button
  	private Command cancelCommand; //Command for cancel button
  	private RecordStore scoreStore; //RecordStore to store score details
  	private RecordStore continueStore; //RecordStore to store continue details
  	private RecordStore settingStore; //RecordStore to store setting details
  	private MainMenuCanvas owner; //Owner of this canvas
  	private String lastName; //Last name fetched from the store
  	private int lastScore; //Last score fetched from the store
  	public static int savedLevel; //Saved level from the store
  	public static int savedLives; //Saved lives from the store
  	public static int savedScore; //Saved score from the store
  	private int canvasHeight;
	private String[] playerNames = new String[5];
	public int[] playerScores = new int[5];
  	
  	public ScoreCanvas(MainMenuCanvas mmc)
  	{
  		this.setFullScreenMode(true);
  		owner = mmc; //Set the owner of this canvas
  		try	{
  			//Open the record store for score details
	      scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
	      //Open the record store for continue details
	      continueStore = RecordStore.openRecordStore("PrevGameDetails", true); 
  			//Open the record store for setting details
	      settingStore = RecordStore.openRecordStore("SettingDetails", true);
      } catch(Exception e){}
      
  			canvasHeight = getHeight();
  
  	  ensureRecords(); //Ensure all required records exist
  	  //Close the stores opened above; a save may already have closed one
  	  try { scoreStore.closeRecordStore(); } catch(Exception e){}
  	  try { continueStore.closeRecordStore(); } catch(Exception e){}
  	  try { settingStore.closeRecordStore(); } catch(Exception e){}
  	}
  	
  	// DB will be filled with 5 dummy entries for initial loading 
  	private void ensureRecords()
  	{
  		// Five placeholder entries with a score of 0 make sure the table always has five rows to
  		// read and sort.
  		if (!hasScoreRecords()){
  			 for (int i = 0 ; i < 5 ; i++){	
  				 //Create a dummy record with 0 score
				 saveScore("*****" + i, 0);
			  }
		  }
		
		if (!hasContinueRecord()){
			 //Create a continue record with level 1, lives 0 and score 0
			 saveContinue(1,0,0); 
		}
		
		if (!hasSettingsRecord()) {
			 saveSetting("off"); 
		}
	}
  
  	private boolean hasSettingsRecord()
  	{
  		try{
  			if (settingStore.getNumRecords() > 0) { 
  				//Check if the setting record exists  			
  				return true;
  			}	  		
  		} catch (RecordStoreException re) { 
  			System.out.println(re);
		  	re.printStackTrace();
  		}
  		return false;
  	}  
  
	private boolean hasScoreRecords()
	{
		try{
			if (scoreStore.getNumRecords() > 0) { 
				//Check if the score records exist
				return true;
			}	  		
		} catch (RecordStoreException re) { 
			System.out.println(re);
			re.printStackTrace();
		}
		return false;
	}

	private boolean hasContinueRecord()
	{
		try{
			if (continueStore.getNumRecords() > 0) { 
				//Check if the continue record exists
				return true;
			}	  		
		} catch (RecordStoreException re) { 
			System.out.println(re);
			re.printStackTrace();
		}
	  
		return false;
	}
  
  	public final void showNameEntry()
  	{
  		resultForm = new Form("");
  		
  		nameField = new TextField("Enter name: ", "", 15, TextField.ANY);
  		
  		okCommand = new Command("Ok", Command.OK, 2);
  		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
  		
  		resultForm.append(nameField);
  		resultForm.addCommand(okCommand);
  		resultForm.addCommand(cancelCommand);
  		resultForm.setCommandListener(this);
  		
  		owner.controller.navigator.show(resultForm);
  	}
  
  	public final void commandAction(Command c, Displayable d)
  	{
  		if (c==okCommand)
  		{
  			String name = nameField.getString(); //Get the name entered in the textfield
  			
  			if (name.length() == 0) {
  				name = "NoName"; //If no name entered, set default name
  			}
  			
  			saveScore(name, GameProgress.finalScore); //Save the score with the entered name and the final score
  			
  			FlagHolder.nameEntryActive = false; //Reset the name entry flag
  			
  			owner.controller.navigator.show(owner); //Show the main menu
  		}
  		else if (c==cancelCommand)
  		{
  			FlagHolder.nameEntryActive = false; //Reset the name entry flag
  			
  			owner.controller.navigator.show(owner); //Show the main menu
  		}
  		
  		nameField = null; //Set the nameField to null
  		resultForm = null; //Set the resultForm to null
  	}
  	
  	private void saveSetting(String permission) {
  		try{
  			settingStore = RecordStore.openRecordStore("SettingDetails", true);
  			ByteArrayOutputStream baos = new ByteArrayOutputStream();
  			DataOutputStream dos = new DataOutputStream(baos);
  			
  			dos.writeUTF(permission); 
  			dos.flush();
  			
  			byte[] b = baos.toByteArray();
  			
  			// Overwrites the last record found, so the store keeps a single setting record.
  			if (settingStore.getNumRecords()>0){
  				RecordEnumeration re = settingStore.enumerateRecords(null,null,true);
  				int recID = 1;
  				while (re.hasNextElement()){
  					recID = re.nextRecordId();
  				}
  				settingStore.setRecord(recID, b, 0, b.length);
  			}
  			else{
  				settingStore.addRecord(b, 0, b.length);
  			}
  			
  			baos.reset();
  			baos.close();
  			dos.close();
  			
  			settingStore.closeRecordStore();
  		}
  			catch(Exception e) { System.out.println("Problen in Write Setting DB="+e);}
  	}
  		
  	private void saveScore(String name, int s)
  	{
 		try{
  			scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
  			ByteArrayOutputStream baos = new ByteArrayOutputStream();
  			DataOutputStream dos = new DataOutputStream(baos);
  			
  			dos.writeUTF(name);
  			dos.writeInt(s); 
  			dos.flush();
  			
  			byte[] b = baos.toByteArray();
  			// The first five scores are added; after that each new score replaces the record
  			// holding the lowest score, even when the new score is lower.
  			if (scoreStore.getNumRecords() < 5) {
  				scoreStore.addRecord(b, 0, b.length);
  			}
  			else {
  				scoreStore.setRecord(findLowestScoreRecord(), b, 0, b.length);
  			}
  			
  			baos.reset();
  			baos.close();
  			dos.close();
  			
  			scoreStore.closeRecordStore();
  		}
  			catch(Exception e) { System.out.println("Problen in Write Score DB="+e);}
  		
  	}
  	
  	private int findLowestScoreRecord(){
  		// The start value is well below Integer.MAX_VALUE, so a stored score above it is never
  		// picked as the lowest.
  		int lowestScore = 147483647, recordID =0;
  		 
  		 try{
  			RecordEnumeration re = scoreStore.enumerateRecords(null,null,true);
  			
  			while (re.hasNextElement()){ 
  				int i = re.nextRecordId(); 
  			
  				ByteArrayInputStream bais = new ByteArrayInputStream(scoreStore.getRecord(i));
  				DataInputStream dis = new DataInputStream(bais); 
  			
  				String n = dis.readUTF(); 	//Read the name
  				int s = dis.readInt(); 		//Read the score
  			
  				System.out.println("UserName = "+n);
  			
  				// With <=, a tie picks the last record enumerated with that score.
  				if (s <= lowestScore){
  					lowestScore = s;
  					recordID = i;
  				}
  			}
  			
  		}catch (Exception e) {
			System.out.println("line no 272"+e);
			e.printStackTrace();
		}
  		
  		// Returns 0 if nothing is read, which is not a valid record ID, so the setRecord call that
  		// uses it throws.
  		return recordID;
  	}
  
  
  	public final void loadScores()
  	{
  		try{
  			scoreStore = RecordStore.openRecordStore("ScoreDetails", true);
  			
  			// All records share this 100-byte buffer; reset rewinds the stream to its start before
  			// each record is read.
  			byte[] b = new byte[100];
  			ByteArrayInputStream bais = new ByteArrayInputStream(b);
  			DataInputStream dis = new DataInputStream(bais);
  			
  			// Assumes record IDs run 1 to N with no gaps and that there are no more than five
  			// records, since the arrays hold five.
  			for (int i
  			= 1; i <= scoreStore.getNumRecords(); i++)
  			{ 
  				scoreStore.getRecord(i, b, 0);
  				
  				lastName = dis.readUTF();
  				lastScore = dis.readInt();
  				
  				playerNames[i-1] = lastName;
  				playerScores[i-1] = lastScore;
  				
  				bais.reset(); 
  			} 
 		
 	//To sort the arrays in descending order   
 		
		for (int i
  			= 0; i <= 3; i++)
		{
			for (int j
  			= i+1; j <= 4; j++)
  			{
  				if (playerScores[i] < playerScores[j])
  				{
  					int tempScore = playerScores[i];
  					String tempName = playerNames[i];
  					playerScores[i] = playerScores[j];
  					playerNames[i] = playerNames[j];
  					playerScores[j] = tempScore;
  					playerNames[j] = tempName;
  				}
  			}
		}

  			bais.close();
  			dis.close();
  			
  			scoreStore.closeRecordStore();
  		}
  		catch(Exception e) { System.out.println("Problen in Read Score DB="+e);}
  	}
  	
  	public final void saveContinue(int level, int lives, int score)
  	{
  		try {
  			continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
  			ByteArrayOutputStream baos = new ByteArrayOutputStream();
  			DataOutputStream dos = new DataOutputStream(baos);
  			
  			dos.writeInt(level);  //Write an integer value
  			dos.writeInt(lives);  //Write an integer value
  			dos.writeInt(score);  //Write an integer value
  			
  			byte[] b = baos.toByteArray();
  			
  			//we will check is this is the first time we are trying to write	
  			//then we will not use setRecord which requires the old Record 
  			if (continueStore.getNumRecords() > 0){
  				RecordEnumeration re = continueStore.enumerateRecords(null,null,true);
  				int recID = 1;
  				while (re.hasNextElement())
  				{ 
  					recID = re.nextRecordId();
  				}
  				// setRecord needs an existing ID, so the last enumerated record is overwritten in
  				// place; addRecord is used only when the store is empty.
  				continueStore.setRecord(recID, b, 0, b.length);
  			}
  				// if it is the first time add the record 
  				else
  			{ 
  				continueStore.addRecord(b, 0, b.length);
  			}
  			
  			baos.reset();
  			baos.close();
  			dos.close();
  			
  			continueStore.closeRecordStore();
  		}
  		catch(Exception e) { System.out.println("Problen in Write Contiuue DB="+e);}
  	}
  
  	public final void loadContinue()
  	{
  		try{
  			continueStore = RecordStore.openRecordStore("PrevGameDetails", true);
  			
  			byte[] b = new byte[200];
  			ByteArrayInputStream bais = new ByteArrayInputStream(b);
  			DataInputStream dis = new DataInputStream(bais);
  			
  			// If there were several records, the last one read would win; saveContinue keeps a
  			// single record.
  			for(int i = 1; i <= continueStore.getNumRecords(); i++){ 
  				continueStore.getRecord(i, b, 0);
  				
  				savedLevel = dis.readInt();  //Read an integer value from input stream
  				savedLives = dis.readInt();  //Read an integer value from input stream
  				savedScore = dis.readInt();  //Read an integer value from input stream
  				
  				bais.reset();
  			} 
  			
  			bais.close();
  			dis.close();
  			
  			continueStore.closeRecordStore();
  		}
  		catch(Exception e) { System.out.println("Problen in Read Continue DB="+e);}
  	}
  	
	public final void paint(Graphics g)
	{
		g.setFont(owner.smallFont);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), canvasHeight);
		
		MainMenuCanvas.drawBackground(g); //Draw the background
		
		int y = canvasHeight/7;
		
		g.setColor(0xB22222);//Set the text color to red
		g.setFont(owner.boldFont); //Set the font to bold
				
		// Scores are read from storage again on every repaint.
		loadScores(); //Load the scores
				
		y += 5;
		
		g.setFont(owner.smallFont);
		for (int counter = 0; counter < 5; counter++)
		{
			y = y + owner.smallFont.getHeight() + canvasHeight/16; //Increment the y position
			g.setColor(0x000000);
			g.drawString(playerNames[counter], 4, y, Graphics.TOP | Graphics.LEFT);
			g.drawString(String.valueOf(playerScores[counter]), getWidth() - 4, y, Graphics.TOP | Graphics.RIGHT);
		}
		
		g.setColor(0x000000);//Set the text color to black
		g.drawString("Back", getWidth(), canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
		
		InputHandler.drawTopBanner(g);
		InputHandler.drawBottomBanner(g);
		}

	public final void keyPressed(int keyCode)
	{
		if (keyCode != -5 && keyCode != Canvas.KEY_NUM5)
		{
			InputHandler.setTopSelected(false);
			InputHandler.setBottomSelected(false);
		}
		
		// -7 returns to the menu; the up and down codes only move the focus onto a banner.
		if (keyCode == -7){
			owner.controller.navigator.show(owner);
		}
		if (keyCode == -1 && InputHandler.hasTopBanner){
			InputHandler.setTopSelected(true);
		}
		if (keyCode == -2 && InputHandler.hasBottomBanner){
			InputHandler.setBottomSelected(true);
		}
		if (keyCode == -5 || keyCode == Canvas.KEY_NUM5){
			MainMenuCanvas.handleFireKey();
		}
		repaint();
	}
}
