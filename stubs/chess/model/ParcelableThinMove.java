// Stand-in for the unserved chess library's parcelable move (squares in NotationController's numbering).
package chess.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableThinMove implements Parcelable {
	private final int origin;
	private final int destination;

	public ParcelableThinMove(int origin, int destination) {
		this.origin = origin;
		this.destination = destination;
	}

	public int getDestination() {
		return destination;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(origin);
		dest.writeInt(destination);
	}
}
