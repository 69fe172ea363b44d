package unnamed;

/**
 * This is the player start state class; it holds the start position and
 * directions of the player on the board
 */

public final class PlayerStartState {
	public int posY = 0;
	public int posX = 0;
	public boolean startsLeft;
	public boolean startsUp;
	public boolean startsRight;
	public boolean startsDown;
	GameBoard level;
	private int tickCounter = 0;
	private int tickLimit = 0;
	public String playerName = "Alex";
	

	/**
	 * Constructor for PlayerStartState class
	 * 
	 * @param level
	 *            GameBoard object for the level
	 */
	public PlayerStartState(GameBoard level) {
		this.level = level;

		// The player starts at the board centre; startIndex picks which pair of starting
		// directions is set.
		posX = GameBoard.boardWidth / 2;
		posY = GameBoard.boardHeight / 2;
		
		if (this.level.startIndex == 0) {
			startsDown = true;
			startsLeft = true;
		}
		else if (this.level.startIndex == 1) {
			startsRight = true;
			startsUp = true;
		}
		else if (this.level.startIndex == 2) {
			startsDown = true;
			startsUp = true;
		}
		else if (this.level.startIndex == 3) {
			startsRight = true;
			startsLeft = true;
		}else {
			startsDown = true;
			startsLeft = true;
			// Beyond 3, even indexes move the start down and odd ones move it up by 25 per index:
			// index 4 gives +100 and index 5 gives -125.
			if (this.level.startIndex%2 == 0) {
				posY = posY + this.level.startIndex * 25;
			}
			else {
				posY = posY - this.level.startIndex * 25;
			}
		}

		tickCounter = 0;
		tickLimit = 0;
	}

}
