// Stand-in for the unserved chess library's game-tree node: a position and the move that reached it.
package chess.model;

import java.util.ArrayList;
import java.util.List;

public class GameNode {
	/** null at the root (the start position) */
	public final GameNode parent;
	/** The move that reached this position, null at the root */
	private final ParcelableThinMove move;
	/** That move in SAN, "" at the root */
	public final String san;
	/** Plies from the root */
	public final int ply;
	/** The first child continues the main line, the others are variations */
	public final List<GameNode> children = new ArrayList<GameNode>();
	private final String fen;

	public GameNode(GameNode parent, ParcelableThinMove move, String san, String fen) {
		this.parent = parent;
		this.move = move;
		this.san = san;
		this.fen = fen;
		ply = parent == null ? 0 : parent.ply + 1;
	}

	public String getFen() {
		return fen;
	}

	/** 0 when White is to play, 1 for Black */
	public int getToPlay() {
		return "w".equals(fen.split(" ")[1]) ? 0 : 1;
	}

	/** Full-move number of this position */
	public int getMoveNumber() {
		return Integer.parseInt(fen.split(" ")[5]);
	}

	public ParcelableThinMove getLastMove() {
		return move;
	}
}
