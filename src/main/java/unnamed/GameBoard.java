/*
 * Plays one level. The constructor sizes the cover from the canvas minus the status strip and
 * places the balls and special cells; the game loop then calls tick, which moves the player one
 * cell and then each ball by its speed. Leaving cover lays a trail, and stepping from the trail
 * back onto cleared ground clears and scores the closed sections. A ball on the trail, or the
 * player crossing it, costs a life. Score and lives live in GameProgress, and a cleared level or
 * the last lost life is reported to the GameScreen.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A level being played: the player cuts the cover into sections while the killer balls bounce
 * inside it; a status line under the board shows the level, score, lives and part cleared.
 */
public final class GameBoard extends Canvas {
	public static int currentLevel = 1;
	public static int boardWidth;
	public static int boardHeight;
	public static final int STATUS_HEIGHT = 20;
	public static final int BONUS_SCORE = 100;
	/**
	 * The constructor's ball loop counts with this field rather than a local, so it holds the
	 * index of the ball being placed while PlayerStartState is built from this board.
	 */
	public int startIndex;
	public LevelPicture picture;
	public BoardCover cover;
	public boolean paused = false;
	int[] ballX, ballY, ballDX, ballDY;
	/* Player position and direction, in cells */
	int playerX, playerY, dirX, dirY;
	/* Cells holding a bonus or a killer bait, which applies when the cell is cleared */
	int[] specialCell = new int[4];
	/**
	 * Entries 1 and 3 are killer baits and cost a life; entries 0 and 2 are bonuses worth
	 * BONUS_SCORE.
	 */
	boolean[] specialBait = {false, true, false, true};
	boolean[] specialTaken = new boolean[4];
	private GameScreen screen;

	public GameBoard(GameScreen screen) {
		this.screen = screen;
		setFullScreenMode(true);
		boardWidth = getWidth();
		boardHeight = getHeight() - STATUS_HEIGHT;
		picture = new LevelPicture(currentLevel);
		// Whole cells only: on a 240x320 screen the cover is 240/6 = 40 columns by (320-20)/6 = 50
		// rows.
		cover = new BoardCover(picture, boardWidth / BoardCover.CELL, boardHeight / BoardCover.CELL);
		// Both grow with the level: level 1 has 2 balls moving 2 pixels per tick on each axis, and
		// level 2 has 3 balls at 3.
		int balls = currentLevel + 1;
		int speed = currentLevel + 1;
		ballX = new int[balls];
		ballY = new int[balls];
		ballDX = new int[balls];
		ballDY = new int[balls];
		for (startIndex = 0; startIndex < balls; startIndex++) {
			PlayerStartState start = new PlayerStartState(this);
			ballX[startIndex] = start.posX;
			ballY[startIndex] = start.posY;
			ballDX[startIndex] = start.startsRight ? speed : -speed;
			ballDY[startIndex] = start.startsUp ? -speed : speed;
		}
		// Seeded with the level, so each level puts its special cells in the same places every
		// time; they fall at least two cells in from every edge, which needs at least 5 rows and 5
		// columns.
		Random random = new Random(currentLevel);
		for (int i = 0; i < specialCell.length; i++) {
			specialCell[i] = (2 + random.nextInt(cover.rows - 4)) * cover.cols + 2 + random.nextInt(cover.cols - 4);
		}
		resetPlayer();
	}

	private void resetPlayer() {
		playerX = cover.cols / 2;
		playerY = 0;
		dirX = 0;
		dirY = 0;
	}

	/* One step of play: the player moves a cell, then the balls move */
	public final void tick() {
		if (dirX != 0 || dirY != 0) {
			int x = playerX + dirX;
			int y = playerY + dirY;
			if (x < 0 || y < 0 || x >= cover.cols || y >= cover.rows) {
				dirX = 0;
				dirY = 0;
			} else if (cover.get(x, y) == BoardCover.TRAIL) {
				loseLife();
				return;
			} else {
				// Read before moving: only a step from the trail onto cleared ground closes
				// sections, and walking on cleared ground does nothing.
				boolean onTrail = cover.get(playerX, playerY) == BoardCover.TRAIL;
				playerX = x;
				playerY = y;
				if (cover.get(x, y) == BoardCover.COVERED) {
					cover.set(x, y, BoardCover.TRAIL);
				} else if (onTrail && closeSections()) {
					return;
				}
			}
		}
		for (int i = 0; i < ballX.length; i++) {
			int x = ballX[i], y = ballY[i];
			// Each axis is tested alone and then the diagonal, so a ball bounces off walls and
			// corners; if its target pixel is still blocked, it stays put this tick.
			if (!cover.isOpen(x + ballDX[i], y)) {
				ballDX[i] = -ballDX[i];
			}
			if (!cover.isOpen(x, y + ballDY[i])) {
				ballDY[i] = -ballDY[i];
			}
			if (!cover.isOpen(x + ballDX[i], y + ballDY[i])) {
				ballDX[i] = -ballDX[i];
				ballDY[i] = -ballDY[i];
			}
			if (cover.isOpen(x + ballDX[i], y + ballDY[i])) {
				ballX[i] += ballDX[i];
				ballY[i] += ballDY[i];
			}
			if (cover.get(ballX[i] / BoardCover.CELL, ballY[i] / BoardCover.CELL) == BoardCover.TRAIL) {
				loseLife();
				return;
			}
		}
	}

	/* Back on cleared ground: clears the closed sections and scores them; true when play ended */
	private boolean closeSections() {
		// Scores one point per newly cleared cell, trail included: a cut of 48 trail cells that
		// closes off a 9 by 48 section earns 48 + 432.
		GameProgress.score += cover.closeSections(ballX, ballY);
		for (int i = 0; i < specialCell.length; i++) {
			// A special counts once its cell is cleared by any cut, and specialTaken keeps it from
			// counting again.
			if (!specialTaken[i] && cover.get(specialCell[i] % cover.cols, specialCell[i] / cover.cols) == BoardCover.CLEARED) {
				specialTaken[i] = true;
				if (specialBait[i]) {
					if (loseLife()) {
						return true;
					}
				} else {
					GameProgress.score += BONUS_SCORE;
				}
			}
		}
		// Border cells count, since the constructor cleared them; a 40 by 50 board needs 1500 of
		// its 2000 cells.
		if (cover.percentCleared() >= 75) {
			screen.levelCleared();
			return true;
		}
		return false;
	}

	/* The trail goes and the player returns to the border; true when no life is left */
	private boolean loseLife() {
		GameProgress.lives--;
		cover.replaceTrail(BoardCover.COVERED);
		resetPlayer();
		if (GameProgress.lives <= 0) {
			screen.gameOver();
			return true;
		}
		return false;
	}

	public final void paint(Graphics g) {
		int cell = BoardCover.CELL;
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (cover.coverImage == null) {
			return;
		}
		g.drawImage(cover.coverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < specialCell.length; i++) {
			if (!specialTaken[i]) {
				g.setColor(specialBait[i] ? 0xFF00FF : 0x00FF00);
				g.fillRect(specialCell[i] % cover.cols * cell, specialCell[i] / cover.cols * cell, cell, cell);
			}
		}
		g.setColor(0xFF3030);
		for (int i = 0; i < ballX.length; i++) {
			g.fillArc(ballX[i] - 3, ballY[i] - 3, 7, 7, 0, 360);
		}
		g.setColor(0xFFFFFF);
		g.fillRect(playerX * cell, playerY * cell, cell, cell);
		g.setColor(0x000000);
		g.drawRect(playerX * cell, playerY * cell, cell - 1, cell - 1);
		g.setColor(0xFFFFFF);
		g.setFont(screen.menu.smallFont);
		g.drawString("L" + currentLevel + "  " + GameProgress.score + "  Lives " + GameProgress.lives + "  "
				+ cover.percentCleared() + "%", 2, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
		if (paused) {
			g.drawString("Paused", getWidth() / 2, boardHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
		}
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1:
		case Canvas.KEY_NUM2:
			dirX = 0;
			dirY = -1;
			break;
		case -2:
		case Canvas.KEY_NUM8:
			dirX = 0;
			dirY = 1;
			break;
		case -3:
		case Canvas.KEY_NUM4:
			dirX = -1;
			dirY = 0;
			break;
		case -4:
		case Canvas.KEY_NUM6:
			dirX = 1;
			dirY = 0;
			break;
		case -7:
			// Pausing only stops tick in the game loop; the loop still repaints, so Paused shows.
			paused = !paused;
			break;
		default:
			break;
		}
		repaint();
	}
}
