/*
 * Holds the privacy page's title and two addresses, filled through chained setters and passed
 * between components as a Parcelable.
 */
package policy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and addresses of the privacy policy page; the Chinese address serves Chinese locales.
 */
public class PrivacyLinks implements Parcelable {
    public String title;
    public String url;
    public String cnUrl;

    public PrivacyLinks() {
    }

    /**
     * Each setter returns this, so title, url and cnUrl can be set in one chained expression.
     */
    public PrivacyLinks setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyLinks setUrl(String url) {
        this.url = url;
        return this;
    }

    public PrivacyLinks setCnUrl(String cnUrl) {
        this.cnUrl = cnUrl;
        return this;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other would swap the fields.
     */
    protected PrivacyLinks(Parcel in) {
        title = in.readString();
        url = in.readString();
        cnUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(cnUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<PrivacyLinks> CREATOR = new Creator<PrivacyLinks>() {
        @Override
        public PrivacyLinks createFromParcel(Parcel in) {
            return new PrivacyLinks(in);
        }

        @Override
        public PrivacyLinks[] newArray(int size) {
            return new PrivacyLinks[size];
        }
    };
}
