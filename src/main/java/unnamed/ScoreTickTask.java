package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * The menu timer's task: repaints its canvas each time it runs.
 */
public final class ScoreTickTask extends TimerTask {
	private MainMenuCanvas canvas;

	/**
	 * g is not kept, and each run only asks for a repaint.
	 */
	public ScoreTickTask(MainMenuCanvas canvas, Graphics g) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint();
	}
}
