package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import migitalEngine.EngineMidlet;

public final class MainMenuCanvas extends Canvas {
	public Font smallFont;
	public Font boldFont;
	private int selectedIndex = 0; /* Index of the currently selected menu item */
	private static String[] menuItems = null; /* Array to hold the labels of the menu items */
	private int canvasWidth; /* Width of the canvas */
	private int canvasHeight; /* Height of the canvas */
	public DisplayController controller; /* Reference to the display controller */
	private InfoScreen infoScreen;
	private static Timer menuTimer;
	public ScoreCanvas scoreCanvas;
	private GameScreen gameScreen;
	private static int itemImageWidth;
	private static int itemImageHeight;
	/* When false, the selected index is shifted down by one before it is handled */
	private static boolean firstRun = true;
	private static ScoreTickTask tickTask;
	private Graphics currentGraphics;

	/**
	 * Constructor for the MainMenuCanvas class
	 */
	public MainMenuCanvas() {
		tickTask = new ScoreTickTask(this,currentGraphics);
	}
	
	/**
	 * Constructor for the MainMenuCanvas class with a reference to the DisplayController
	 */
	public MainMenuCanvas(DisplayController controller) {
		// Initialize member variables
		this.controller = controller;
		setFullScreenMode(true);

		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		
		System.out.println("EngineMidlet.isAutheticatedUser()"+EngineMidlet.isAuthenticatedUser());

		// Define the menu item labels
		menuItems = new String[]{"Start", "Winners", "App Power !", "About", "Help", "Exit"};
		
		firstRun = true;
		// Get the canvas width and height
		canvasWidth = getWidth();
		
		canvasHeight = getHeight();
		
		// The width comes from the screen width and the height from the screen height: on a 240 by
		// 320 screen an item image is 192 by 28 pixels.
		itemImageWidth = getWidth() * 80 / 100;
		itemImageHeight = getHeight() * 9 / 100;
		// Any failure while scaling is swallowed, leaving the item images as they were, so paint
		// must cope with the unscaled images.
		try{
			ImageAssets.menuItemImage = scaleImage(ImageAssets.menuItemImage,itemImageWidth,itemImageHeight);
			ImageAssets.selectedMenuItemImage = scaleImage(ImageAssets.selectedMenuItemImage,itemImageWidth,itemImageHeight);
		}catch(Exception e){
		}
		// Create an instance of GameScreen
		gameScreen = new GameScreen(this);
		// Create an instance of InfoScreen
		infoScreen = new InfoScreen(this);
		// Create an instance of ScoreCanvas
		scoreCanvas = new ScoreCanvas(this);
		// Create an instance of GameLoader
		new GameLoader(this);
	}
	
	 /**
	  * Scales by nearest neighbour: each target pixel copies the source pixel at the proportional
	  * position, and alpha is kept.
	  */
	 private static Image scaleImage(Image image, int width, int height) {
	        // A null source gives a blank image of the requested size, so callers never get null
	        // back.
	        if (image == null) {
	            return Image.createImage(width, height);
	        }

	        if(image.getHeight() == height && image.getWidth() == width) {
	            return image;
	        }
	        int currentWidth = image.getWidth();
	        int currentHeight = image.getHeight();
	        int[] currentRGB = new int[currentWidth * currentHeight];

	        image.getRGB(currentRGB, 0, currentWidth, 0, 0, currentWidth, currentHeight);
	        int[] scaledRGB = new int[width * height];
	        
	        for (int y = 0; y < height; y++) {
	            int nextY = y * width;
	            // Integer division picks the source row: scaling 10 rows to 4 reads rows 0, 2, 5
	            // and 7.
	            int currentY = (y * currentHeight / height) * currentWidth;
	            for (int x = 0; x < width; x++) {
	                scaledRGB[nextY + x] = currentRGB[currentY + (x * currentWidth / width)];
	            }
	        }
	        
	        return Image.createRGBImage(scaledRGB, width, height, true);
	    }

	/**
	 * Method to paint the main menu canvas with menu items and their labels
	 */
	public final void paint(Graphics g) {
		currentGraphics = g;
		g.setFont(smallFont);
		// Draw the background image on the canvas
		drawBackground(g);
		
		// Calculate the starting position for drawing menu items
		int xPos = canvasWidth / 2;
		// Centres the whole column of items vertically; each later row adds the item height plus a
		// 2-pixel gap.
		int yPos = canvasHeight / 2 - (menuItems.length * ImageAssets.menuItemImage.getHeight()) / 2;
		
		// Loop through each menu item and draw it on the canvas
		for (int itemIndex = 0; itemIndex < menuItems.length; itemIndex++) {
			g.setColor(0, 191, 255);
			
			if (itemIndex == selectedIndex) {
				g.drawImage(ImageAssets.selectedMenuItemImage, xPos, yPos, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				g.drawImage(ImageAssets.menuItemImage, xPos, yPos, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setColor(0, 0, 0);
			// Labels are centred on the canvas width, like the item images
			g.drawString(menuItems[itemIndex], xPos, yPos
					- ImageAssets.menuItemImage.getHeight() / 2 + 4, Graphics.TOP | Graphics.HCENTER);
			yPos = yPos + ImageAssets.menuItemImage.getHeight() + 2;
		}
		InputHandler.drawTopBanner(g);
		InputHandler.drawBottomBanner(g);
	}

	/**
	 * Method to draw the background image on the canvas
	 */
	public static void drawBackground(Graphics g) {
		g.drawImage(ImageAssets.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Method to handle the key press event in the main menu canvas
	 */
	public final void keyPressed(int keyCode) {
		// Any key other than fire clears a banner selection, so fire after moving back into the
		// list acts on an item instead of a banner.
		if (keyCode != -5 && keyCode != Canvas.KEY_NUM5) {
			InputHandler.setTopSelected(false);
			InputHandler.setBottomSelected(false);
		}
		switch (keyCode) {
		case -5:
		case Canvas.KEY_NUM5:
			if (InputHandler.topSelected || InputHandler.bottomSelected) {
				handleFireKey();
				break;
			}
			int itemSelected = selectedIndex;
			// firstRun is only set to true in this file, so this shift to -1 through 4 never
			// happens here, and the -1 case is reached only if firstRun is cleared elsewhere.
			if (firstRun == false) {
				itemSelected = selectedIndex - 1;
			}
			switch (itemSelected) {
			case -1:
				//Engine screen
				EngineMidlet.showEngineScreen(this);
				break;
			case 0:
				//Start State
				// Load the saved score and level
				scoreCanvas.loadContinue();
				// If the saved score and level are valid, start the game from the saved state
				if (ScoreCanvas.savedScore > 0 && ScoreCanvas.savedLevel > 1) {
					GameBoard.currentLevel = ScoreCanvas.savedLevel;
					GameProgress.score = ScoreCanvas.savedScore;
					GameProgress.lives = ScoreCanvas.savedLives;
					controller.navigator.show(gameScreen);
				}
				else {
					// Otherwise release the previous board and start a new game
					if (gameScreen != null && gameScreen.board != null
							&& gameScreen.board.picture != null) {
						// Drops image references held by the old board before a new one is
						// created, so that memory can be reclaimed.
						gameScreen.board.picture.image = null;
						if (gameScreen.board.cover != null) {
							gameScreen.board.cover.coverImage = null;
						}
					}
					// Create a new GameBoard instance and set it to the game screen
					gameScreen.board = new GameBoard(gameScreen);
					scoreCanvas.saveContinue(1, 0, 0);
					gameScreen.start();
					controller.navigator.show(gameScreen.board);
				}
				break;
			case 1:
				//Show winners
				controller.navigator.show(scoreCanvas);
				break;
			case 2: {
				//App Power
				ScreenNavigator navigator = controller.navigator;
				if (migitalEngine.EngineConfig.appPowerMode == 1) {
					EngineMidlet.showEngineScreen(navigator.controller.menuScreen);
				} else {
					navigator.midlet.display.setCurrent(migitalEngine.EngineScreens.previousScreen);
				}
				migitalEngine.EngineScreens.previousScreen = navigator.controller.menuScreen;
				break;
			}
			case 3:
				//About Us
				EngineMidlet.showAbout(this);
				break;
			case 4:
				//Help
				ScrollState.line = 0;
				ScrollState.offset = 0;
				infoScreen.setText(
						"Image Stripper is an Application / Game where you need to work your way to check out the Amazing Covered Image. " +
								"It has a very simple rule: Clear the covered Picture to get the Image  >       > " +
								"-   Avoid the Killer moving balls to save your life.   > " +
								"-   To make the picture clear, you need to cut the covered image into sections with the help of 2, 4, 6, 8 or Up, Down, Left, & Right keys.   > " +
								"-   Use Right soft key to Pause & to Continue the game.   > " +
								"-   There are both Bonuses and Killer baits, so be careful while clearing the image.  >        > " +
								"-   There are five levels & each level contains a different image.   > " +
								"-   The Killer moving Balls get more intensive with each increasing level.  >      > " +
								"-   The first two levels may be a cakewalk with a retreat, but the last three will force you to move strategically and to act very fast... >       >      " +
								"* App Power !  >      " +
								"Allows you to do various things like finding Updated & Upgraded  Applications, Downloading more/free Applications, Sharing of " +
								"Applications with friends, Writing Reviews, Rating, Reporting a bug, giving feedback and Suggestions to improve the Applications..."
								);
				controller.navigator.show(infoScreen);
				break;
			case 5:
				//Exit
				controller.navigator.exit();
				// The timer exists only after startMenuTimer has run; if it has not, this call
				// throws.
				menuTimer.cancel();
				break;
			default :
				break;
			}

			break;
		case -2:
			// Moving past the last item leaves selectedIndex at menuItems.length, so no item is
			// highlighted while the bottom banner is focused.
			if (selectedIndex >= menuItems.length - 1) {
				if (InputHandler.hasBottomBanner) {
					InputHandler.setBottomSelected(true);
				}
				selectedIndex = menuItems.length;
			} else {
				selectedIndex++;
			}
			break;
		case -1:
			// Moving above the first item sets selectedIndex to -1 while the top banner is
			// focused.
			if (selectedIndex <= 0) {
				if (InputHandler.hasTopBanner) {
					InputHandler.setTopSelected(true);
				}
				selectedIndex = -1;
			} else {
				selectedIndex--;
			}
			break;
		default :
			break;
		}
		repaint();
	}

	/**
	 * Method to handle the fire key event on a selected banner
	 */
	public static void handleFireKey() {
		if (InputHandler.topSelected) {
			InputHandler.openTopBanner();
		} else if (InputHandler.bottomSelected) {
			InputHandler.openBottomBanner();
		}
	}

	/**
	 * Method to start the timer for the menu
	 */
	public static void startMenuTimer() {
		// Guarded so that repeated calls schedule the shared task only once: first run after 0.5
		// s, then every second.
		if (menuTimer == null) {
			menuTimer = new Timer();
			// Schedule the timer to run the tickTask at regular intervals
			menuTimer.schedule(tickTask, 500L, 1000L);
		}
	}

}
