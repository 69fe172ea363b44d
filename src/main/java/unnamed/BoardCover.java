package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The cover over a level's picture: a grid of covered, cleared and trail cells, and an image
 * showing the cover over each covered cell and the picture where it is cleared.
 */
public final class BoardCover {
	public static final byte COVERED = 0;
	public static final byte CLEARED = 1;
	public static final byte TRAIL = 2;
	/**
	 * Pixels per cell side: a 240 by 300 pixel board gives 40 by 50 cells, and leftover pixels
	 * belong to no cell.
	 */
	public static final int CELL = 6;
	public Image coverImage;
	public int cols;
	public int rows;
	public int clearedCount = 0;
	private byte[] cells;
	private LevelPicture picture;

	/* Covers the whole board but for a cleared border */
	public BoardCover(LevelPicture picture, int cols, int rows) {
		this.picture = picture;
		this.cols = cols;
		this.rows = rows;
		cells = new byte[cols * rows];
		coverImage = Image.createImage(cols * CELL, rows * CELL);
		Graphics g = coverImage.getGraphics();
		g.setColor(0x404060);
		g.fillRect(0, 0, cols * CELL, rows * CELL);
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				// Clearing the border gives the player cleared ground to start on and counts the
				// border in clearedCount.
				if (x == 0 || y == 0 || x == cols - 1 || y == rows - 1) {
					set(x, y, CLEARED);
				}
			}
		}
	}

	public final int get(int x, int y) {
		// There is no bounds check, so callers keep x and y inside the grid.
		return cells[y * cols + x];
	}

	/* Whether a pixel lies on the board and not on cleared ground */
	public final boolean isOpen(int px, int py) {
		// Pixels off the board count as closed, so balls bounce at the edges as they do at cleared
		// ground.
		return px >= 0 && py >= 0 && px < cols * CELL && py < rows * CELL
				&& get(px / CELL, py / CELL) != CLEARED;
	}

	public final void set(int x, int y, byte value) {
		// Only a change into CLEARED is counted, so clearing a cell twice does not count it twice.
		if (cells[y * cols + x] != CLEARED && value == CLEARED) {
			clearedCount++;
		}
		cells[y * cols + x] = value;
		Graphics g = coverImage.getGraphics();
		// The clip limits drawing to this cell, so the whole picture drawn at 0,0 paints only this
		// cell's part.
		g.setClip(x * CELL, y * CELL, CELL, CELL);
		if (value == CLEARED && picture.image != null) {
			g.drawImage(picture.image, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(value == TRAIL ? 0xFFFF00 : 0x404060);
			g.fillRect(x * CELL, y * CELL, CELL, CELL);
		}
	}

	/* Turns every trail cell into the given value */
	public final void replaceTrail(byte value) {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == TRAIL) {
				set(i % cols, i / cols, value);
			}
		}
	}

	/**
	 * Clears the trail and every covered section that holds no ball (ball positions in pixels);
	 * returns how many cells were cleared
	 */
	public final int closeSections(int[] ballX, int[] ballY) {
		int before = clearedCount;
		// The trail becomes cleared first so it walls off sections before the fill from the balls.
		replaceTrail(CLEARED);
		boolean[] reached = new boolean[cells.length];
		// Each cell is pushed at most once because reached is set before the push, so this size
		// cannot overflow.
		int[] stack = new int[cells.length];
		int top = 0;
		for (int i = 0; i < ballX.length; i++) {
			// A ball's pixel position becomes a cell index; a ball at (230, 152) is in row 25,
			// column 38.
			int c = (ballY[i] / CELL) * cols + ballX[i] / CELL;
			if (cells[c] == COVERED && !reached[c]) {
				reached[c] = true;
				stack[top++] = c;
			}
		}
		while (top > 0) {
			int c = stack[--top];
			// Left and right become -1 at row ends so the fill never wraps onto the next row, and
			// up and down are range-checked below.
			int[] next = {c - cols, c + cols, c % cols > 0 ? c - 1 : -1, c % cols < cols - 1 ? c + 1 : -1};
			for (int k = 0; k < 4; k++) {
				int n = next[k];
				if (n >= 0 && n < cells.length && cells[n] == COVERED && !reached[n]) {
					reached[n] = true;
					stack[top++] = n;
				}
			}
		}
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == COVERED && !reached[i]) {
				set(i % cols, i / cols, CLEARED);
			}
		}
		return clearedCount - before;
	}

	public final int percentCleared() {
		// This is a percentage of all cells, border included, and integer division rounds it down.
		return clearedCount * 100 / cells.length;
	}
}
