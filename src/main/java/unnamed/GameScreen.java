/*
 * Shows the level's intro and runs the game loop. Fire builds a GameBoard for
 * GameBoard.currentLevel, starts a thread and shows the board; the thread ticks and repaints it
 * every 80 ms for as long as loop names that thread. Clearing a level or losing ends the loop by
 * clearing that field, after saving the continue state.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game: its loop, which ticks the board while it plays, and the screen before each level.
 */
public final class GameScreen extends Canvas implements Runnable {
	public static final int START_LIVES = 3;
	public GameBoard board;
	MainMenuCanvas menu;
	private Thread loop;

	public GameScreen(MainMenuCanvas menu) {
		this.menu = menu;
		setFullScreenMode(true);
	}

	/* Begins a new game on the board the menu made */
	public final void start() {
		GameProgress.score = 0;
		GameProgress.lives = START_LIVES;
		// Uses the board already in the field, so one must be set before start.
		runLoop();
	}

	private void runLoop() {
		loop = new Thread(this);
		loop.start();
	}

	public final void run() {
		Thread me = Thread.currentThread();
		// Replacing or clearing loop ends the old thread after its current pass.
		while (loop == me) {
			if (!board.paused) {
				board.tick();
			}
			board.repaint();
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	final void levelCleared() {
		if (GameBoard.currentLevel == 5) {
			gameOver();
			return;
		}
		loop = null;
		GameBoard.currentLevel++;
		// Saved after the increment, so clearing level 1 saves level 2 with the lives and score
		// left.
		menu.scoreCanvas.saveContinue(GameBoard.currentLevel, GameProgress.lives, GameProgress.score);
		menu.controller.navigator.show(this);
	}

	final void gameOver() {
		loop = null;
		GameProgress.finalScore = GameProgress.score;
		menu.scoreCanvas.saveContinue(1, 0, 0);
		GameBoard.currentLevel = 1;
		FlagHolder.nameEntryActive = true;
		menu.scoreCanvas.showNameEntry();
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		MainMenuCanvas.drawBackground(g);
		g.setColor(0x000000);
		g.setFont(menu.boldFont);
		int h = menu.boldFont.getHeight() + 4;
		int y = getHeight() / 2 - 2 * h;
		String[] text = {"Level " + GameBoard.currentLevel, "Score " + GameProgress.score,
				"Lives " + GameProgress.lives, "Press fire to play"};
		for (int i = 0; i < text.length; i++) {
			g.drawString(text[i], getWidth() / 2, y + i * h, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
			board = new GameBoard(this);
			runLoop();
			menu.controller.navigator.show(board);
		}
	}
}
