/*
 * Carries one recording between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order and types: id, name, filePath, length, timeAdded.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of saved_recordings; length is in milliseconds.
 */
public class RecordingItem implements Parcelable {
    public int id;
    public String name;
    public String filePath;
    /**
     * An int of milliseconds, so the longest length it can hold is about 24.8 days.
     */
    public int length;
    public long timeAdded;

    public RecordingItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch would shift
     * every later value.
     */
    protected RecordingItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        filePath = in.readString();
        length = in.readInt();
        timeAdded = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeInt(length);
        dest.writeLong(timeAdded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordingItem> CREATOR = new Creator<RecordingItem>() {
        @Override
        public RecordingItem createFromParcel(Parcel in) {
            return new RecordingItem(in);
        }

        @Override
        public RecordingItem[] newArray(int size) {
            return new RecordingItem[size];
        }
    };
}
