/*
 * Holds one media item's fields and carries them through a Parcel. writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order. CREATOR is what Android uses to
 * rebuild items from a Parcel.
 */
package whatsappstatus.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file of a list: its index, name, path, formatted size, date (lastModified in epoch
 * milliseconds, as a string), a tag and whether it is checked. Parcelable, so an item can go into
 * an Intent.
 */
public class MediaData implements Parcelable {
    /**
     * Set from the item's position in EffectManager's sorted list; there is a setter but no
     * getter.
     */
    private int key_id;
    private String name;
    private String path;
    private String fileSize;
    private String date;
    private String tag;
    private boolean checked;

    public MediaData() {
    }

    protected MediaData(Parcel in) {
        key_id = in.readInt();
        name = in.readString();
        path = in.readString();
        fileSize = in.readString();
        date = in.readString();
        tag = in.readString();
        // Read in exactly the order writeToParcel writes, so a new field must be added at the same
        // place in both.
        checked = in.readByte() != 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key_id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(fileSize);
        dest.writeString(date);
        dest.writeString(tag);
        // A boolean goes as one byte, 1 or 0, and is read back as true when non-zero.
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
