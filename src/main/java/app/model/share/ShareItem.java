/*
 * Parcelable record describing one share request, passed between activities as an Intent extra.
 * The no-argument constructor fills in defaults. The Parcel constructor and writeToParcel handle
 * the same fields in the same fixed order, which lets CREATOR rebuild an equal object on the
 * receiving side.
 */
package app.model.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringDecoder;

public class ShareItem implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel a ShareItem. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShareItem> CREATOR = new Parcelable.Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel source) {
            return new ShareItem(source);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
    @SuppressWarnings("CanBeFinal")
    public String title;
    public String subtitle;
    @SuppressWarnings("CanBeFinal")
    public String summary;
    @SuppressWarnings("CanBeFinal")
    public String url;
    @SuppressWarnings("CanBeFinal")
    public String linkUrl;
    public int flags;
    public int level;
    public int mode;
    public String description;
    public String imagePath;
    public int priority;
    public int type;
    public Bitmap thumbnail;
    public int version;

    /**
     * description is not set here and stays null. title and url start from decoded strings, and
     * summary and subtitle from empty strings.
     */
    public ShareItem() {
        title = StringDecoder.decode(new byte[]{}, 121);
        type = 0;
        level = 1;
        flags = 0;
        mode = 1;
        priority = 1;
        url = StringDecoder.decode(new byte[]{}, 190);
        summary = "";
        subtitle = "";
        imagePath = null;
        thumbnail = null;
        linkUrl = null;
        version = 1;
    }

    /**
     * Reads must match writeToParcel exactly: title and url, then the ints type, level, flags,
     * priority and mode, then five strings, the thumbnail, and version. Adding or reordering a
     * field means changing both methods together, or every later value is read from the wrong
     * position.
     */
    public ShareItem(Parcel in) {
        title = in.readString();
        url = in.readString();
        type = in.readInt();
        level = in.readInt();
        flags = in.readInt();
        priority = in.readInt();
        mode = in.readInt();
        summary = in.readString();
        subtitle = in.readString();
        imagePath = in.readString();
        description = in.readString();
        linkUrl = in.readString();
        // Bitmap's class loader is passed so the parcelled Bitmap can be created. A null thumbnail
        // written by writeParcelable comes back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeInt(level);
        // The parameter flags shadows the field, so this.flags is needed to write the item's own
        // flags rather than the parcel write flags.
        dest.writeInt(this.flags);
        dest.writeInt(priority);
        dest.writeInt(mode);
        dest.writeString(summary);
        dest.writeString(subtitle);
        dest.writeString(imagePath);
        dest.writeString(description);
        dest.writeString(linkUrl);
        dest.writeParcelable(thumbnail, 0);
        dest.writeInt(version);
    }
}
