/*
 * Carries one saved colour between Android components as a Parcelable: the protected constructor
 * reads id, name and colour, and CREATOR hands that constructor to the platform.
 */
package entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One saved edge lighting colour (a row of the colortab table): id, name and ARGB colour. */
public class ColorEntity implements Parcelable {
    /**
     * Starts at -1 with the no-argument constructor; the parcel constructor overwrites it with
     * whatever value was written.
     */
    public long id = -1;
    public String name;
    public int color;

    public ColorEntity() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the long, string and int land in the
     * wrong fields.
     */
    protected ColorEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(color);
    }

    public static final Creator<ColorEntity> CREATOR = new Creator<ColorEntity>() {
        @Override
        public ColorEntity createFromParcel(Parcel in) {
            return new ColorEntity(in);
        }

        @Override
        public ColorEntity[] newArray(int size) {
            return new ColorEntity[size];
        }
    };
}
