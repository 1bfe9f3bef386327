/*
 * A mutable colour record that travels as a Parcelable. The Parcel constructor and writeToParcel
 * read and write the same three fields in the same order.
 */
package com.zenlelor.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One edge lighting colour: a name and an ARGB colour, handed to dialogs as a Parcelable; id is
 * its colortab row once stored.
 */
public class EdgeEntity implements Parcelable {
    /**
     * Stays -1 until a row id is set; the id also travels in the parcel, so a copy keeps it.
     */
    private long id = -1;
    private String name;
    private int color;

    public EdgeEntity() {
    }

    protected EdgeEntity(Parcel in) {
        // The read order id, name, color must match writeToParcel; changing one side without the
        // other shifts every later field.
        id = in.readLong();
        name = in.readString();
        color = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public static final Creator<EdgeEntity> CREATOR = new Creator<EdgeEntity>() {
        @Override
        public EdgeEntity createFromParcel(Parcel in) {
            return new EdgeEntity(in);
        }

        @Override
        public EdgeEntity[] newArray(int size) {
            return new EdgeEntity[size];
        }
    };
}
