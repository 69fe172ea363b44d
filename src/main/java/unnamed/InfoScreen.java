/*
 * Wraps the Help text into screen-width lines with setText, draws them from the ScrollState
 * position with the bottom line kept for Back, and scrolls by half a line per key. Because
 * ScrollState is static, the position is kept between showings. Words are split on single spaces;
 * a ">" word ends the current line, and the empty words from doubled spaces are skipped.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The Help screen: text word-wrapped to the screen width, scrolled with up and down; a ">" in the
 * text starts a new line.
 */
public final class InfoScreen extends Canvas {
	private MainMenuCanvas owner;
	Vector lines = new Vector();

	public InfoScreen(MainMenuCanvas owner) {
		this.owner = owner;
		setFullScreenMode(true);
	}

	public final void setText(String text) {
		lines.removeAllElements();
		String current = "";
		int start = 0;
		// Each pass takes the word up to the next space, or to the end of the text when no space
		// is left; a trailing space yields an empty word, which is skipped.
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (word.equals(">")) {
				lines.addElement(current);
				current = "";
			} else if (word.length() > 0) {
				String joined = current.length() == 0 ? word : current + " " + word;
				// A word wider than the screen still gets a line to itself, since nothing is
				// wrapped while current is empty.
				if (current.length() > 0 && owner.smallFont.stringWidth(joined) > getWidth() - 8) {
					lines.addElement(current);
					joined = word;
				}
				current = joined;
			}
		}
		lines.addElement(current);
	}

	/* How many lines fit above the "Back" line */
	private int visibleLines() {
		// For example, a 320-pixel-high screen with a 16-pixel font shows 19 lines.
		return getHeight() / owner.smallFont.getHeight() - 1;
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		MainMenuCanvas.drawBackground(g);
		g.setFont(owner.smallFont);
		g.setColor(0x000000);
		int h = owner.smallFont.getHeight();
		g.setClip(0, 0, getWidth(), getHeight() - h);
		int y = 2 - ScrollState.offset;
		for (int i = ScrollState.line; i < lines.size() && y < getHeight(); i++) {
			g.drawString((String) lines.elementAt(i), 4, y, Graphics.TOP | Graphics.LEFT);
			y += h;
		}
		g.setClip(0, 0, getWidth(), getHeight());
		g.drawString("Back", getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	}

	/* Scrolls by half a line: offset counts the pixels past the first line shown */
	public final void keyPressed(int keyCode) {
		int h = owner.smallFont.getHeight();
		if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && ScrollState.line < lines.size() - visibleLines()) {
			ScrollState.offset += h / 2;
			if (ScrollState.offset >= h) {
				ScrollState.line++;
				ScrollState.offset -= h;
			}
		} else if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			ScrollState.offset -= h / 2;
			if (ScrollState.offset < 0) {
				if (ScrollState.line > 0) {
					ScrollState.line--;
					ScrollState.offset += h;
				} else {
					ScrollState.offset = 0;
				}
			}
		} else if (keyCode == -7) {
			owner.controller.navigator.show(owner);
		}
		repaint();
	}
}
