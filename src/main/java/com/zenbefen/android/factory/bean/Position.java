/*
 * from measures a view once, and the Parcelable half writes and reads the same four ints in the
 * same order, so the receiver rebuilds an equal rectangle.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** Where a view stands on the screen, for a page that opens from it. */
public class Position implements Parcelable {
    public int left, top, width, height;

    public static Position from(View view) {
        Position p = new Position();
        int[] location = new int[2];
        // Fills location with the view's x and y on screen. A view at x 40, y 200, sized 300 by
        // 150, gives left 40, top 200, width 300, height 150; a view not yet laid out reports
        // width and height 0.
        view.getLocationOnScreen(location);
        p.left = location[0];
        p.top = location[1];
        p.width = view.getWidth();
        p.height = view.getHeight();
        return p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel; changing one without the
        // other mixes up the four values.
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            Position p = new Position();
            p.left = in.readInt();
            p.top = in.readInt();
            p.width = in.readInt();
            p.height = in.readInt();
            return p;
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
