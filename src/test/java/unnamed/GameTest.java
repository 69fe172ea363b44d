package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Order is fixed by name because each test goes on with the board and progress the previous one
 * left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static MainMenuCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		menu = Host.startToMenu();
	}

	/* Pauses the board that shows and freezes its balls */
	static GameBoard play() throws Exception {
		GameBoard board = (GameBoard) Host.waitFor(GameBoard.class);
		// Pausing stops the loop's ticks, so the tests tick the board by hand.
		board.keyPressed(-7);
		// This lets a loop pass already in progress finish.
		Thread.sleep(200);
		for (int i = 0; i < board.ballX.length; i++) {
			board.ballDX[i] = 0;
			board.ballDY[i] = 0;
			// All balls wait in cell (38, 25), right of every cut the tests make.
			ball(board, i, 38, 25);
		}
		for (int i = 0; i < board.specialTaken.length; i++) {
			// Specials are marked taken so they affect nothing unless a test re-arms one.
			board.specialTaken[i] = true;
		}
		return board;
	}

	/* Start on the menu with a saved game shows its level; fire plays it */
	static GameBoard continueFromMenu() throws Exception {
		menu.controller.navigator.show(menu);
		Host.waitFor(MainMenuCanvas.class);
		// Fire on the menu opens the level screen, and fire there makes the board and starts the
		// loop.
		menu.keyPressed(-5);
		((GameScreen) Host.waitFor(GameScreen.class)).keyPressed(-5);
		return play();
	}

	/* Puts ball i in a cell and returns its former y */
	static int ball(GameBoard board, int i, int col, int row) {
		int y = board.ballY[i];
		board.ballX[i] = col * BoardCover.CELL + 2;
		board.ballY[i] = row * BoardCover.CELL + 2;
		return y;
	}

	/* Goes up cleared ground and along the top border to the column, then cuts down for the steps */
	static void cut(GameBoard board, int col, int steps) {
		board.keyPressed(Canvas.KEY_NUM2);
		// Goes up first so the player reaches the border over cleared ground.
		while (board.playerY != 0) {
			board.tick();
		}
		board.keyPressed(board.playerX < col ? -4 : -3);
		while (board.playerX != col) {
			board.tick();
		}
		board.keyPressed(Canvas.KEY_NUM8);
		for (int i = 0; i < steps; i++) {
			board.tick();
		}
	}

	@Test
	public void a_newGameCutsScoresAndLosesLives() throws Exception {
		menu.keyPressed(-1);
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		GameBoard board = play();
		// Level 1 has 2 balls.
		assertTrue(GameBoard.currentLevel == 1 && board.ballX.length == 2);
		assertTrue(GameProgress.score == 0 && GameProgress.lives == GameScreen.START_LIVES);
		// the loop moves the balls until the right soft key pauses it
		board.ballDY[0] = 2;
		// Unpause for 300 ms so the loop moves ball 0, then pause and check that it stays put.
		int y = board.ballY[0];
		board.keyPressed(-7);
		Thread.sleep(300);
		board.keyPressed(-7);
		Thread.sleep(200);
		int moved = board.ballY[0];
		Thread.sleep(200);
		assertTrue(moved > y && ball(board, 0, 38, 25) == moved);
		board.ballDY[0] = 0;

		// a cut at column 10 clears the trail and the ball-free section left of it
		board.specialTaken[0] = false;
		// The bonus cell is at row 20, column 5, inside the section left of the cut.
		board.specialCell[0] = 20 * board.cover.cols + 5;
		// Column 10 from row 0, going down 49 steps, reaches the bottom border at row 49.
		cut(board, 10, 49);
		assertEquals(BoardCover.CLEARED, board.cover.get(5, 30));
		assertEquals(BoardCover.CLEARED, board.cover.get(10, 30));
		assertEquals(BoardCover.COVERED, board.cover.get(20, 30));
		// Worked: 48 trail cells, plus columns 1 to 9 times 48 rows, plus the bonus.
		assertEquals(48 + 9 * 48 + GameBoard.BONUS_SCORE, GameProgress.score);

		// a ball on the trail costs a life; the trail goes and the player returns to the border
		ball(board, 1, 30, 10);
		// Ball 1 sits in row 10 of column 30, so the tenth step down meets it on the trail.
		cut(board, 30, 10);
		assertEquals(GameScreen.START_LIVES - 1, GameProgress.lives);
		assertEquals(BoardCover.COVERED, board.cover.get(30, 5));
		assertTrue(board.playerY == 0);

		// a killer bait cleared costs a life too
		board.specialTaken[1] = false;
		// The bait at column 13 lies in the ball-free section between cuts 10 and 15.
		board.specialCell[1] = 20 * board.cover.cols + 13;
		cut(board, 15, 49);
		assertEquals(GameScreen.START_LIVES - 2, GameProgress.lives);
	}

	@Test
	public void b_levelClearedIsSavedAndContinues() throws Exception {
		GameBoard board = (GameBoard) Host.current();
		int score = GameProgress.score;
		ball(board, 1, 38, 25);
		// Cutting at column 36 clears enough to pass 75 percent, which ends level 1.
		cut(board, 36, 49);
		assertTrue(Host.waitFor(GameScreen.class) instanceof GameScreen);
		menu.scoreCanvas.loadContinue();
		assertTrue(GameBoard.currentLevel == 2 && ScoreCanvas.savedLevel == 2);
		// One life was left from the first test.
		assertTrue(ScoreCanvas.savedScore > score && ScoreCanvas.savedLives == 1);

		// Start from the menu continues the saved game at level 2
		GameProgress.score = 0;
		// The continue must bring back level 2 and the saved score, not these values.
		GameBoard.currentLevel = 1;
		board = continueFromMenu();
		// Level 2 has 3 balls.
		assertTrue(GameBoard.currentLevel == 2 && board.ballX.length == 3);
		assertTrue(GameProgress.score == ScoreCanvas.savedScore && GameProgress.lives == 1);
	}

	@Test
	public void c_lastLifeLostEndsTheGame() throws Exception {
		GameBoard board = (GameBoard) Host.current();
		int score = GameProgress.score;
		// Ball 0 sits on the fifth step of the cut and takes the last life.
		ball(board, 0, 20, 5);
		cut(board, 20, 5);
		assertTrue(Host.waitFor(Form.class) instanceof Form);
		// Game over resets currentLevel to 1.
		assertTrue(FlagHolder.nameEntryActive && GameProgress.finalScore == score && GameBoard.currentLevel == 1);
		menu.scoreCanvas.loadContinue();
		assertTrue(ScoreCanvas.savedLevel == 1 && ScoreCanvas.savedScore == 0);
		// Ok stores the final score, which becomes the top entry.
		Host.press("Ok");
		menu.scoreCanvas.loadScores();
		assertEquals(score, menu.scoreCanvas.playerScores[0]);
	}

	@Test
	public void d_levelFiveClearedEndsTheGame() throws Exception {
		GameBoard.currentLevel = 5;
		// A continue saved at level 5, so clearing it ends the game.
		menu.scoreCanvas.saveContinue(5, 2, 10);
		GameBoard board = continueFromMenu();
		cut(board, 36, 49);
		assertTrue(Host.waitFor(Form.class) instanceof Form && GameBoard.currentLevel == 1);
	}
}
