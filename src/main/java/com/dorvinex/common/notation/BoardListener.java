/*
 * Callback interface through which NotationController reports notation changes and cursor moves to
 * the board.
 */
package com.dorvinex.common.notation;

/**
 * Told by NotationController when the notation changes and when a move is made on its game.
 */
public interface BoardListener {

	void onNotationUpdated();

	/**
	 * @param multiMove true when the game jumped over more than one move at once
	 */
	void onMoveMade(boolean multiMove);
}
