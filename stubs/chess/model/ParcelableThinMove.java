// Stand-in for the unserved chess library's parcelable move: its destination square, in NotationController's numbering.
package chess.model;

public class ParcelableThinMove {
	private final int destination;

	public ParcelableThinMove(int destination) {
		this.destination = destination;
	}

	public int getDestination() {
		return destination;
	}
}
