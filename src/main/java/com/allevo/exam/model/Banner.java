/*
 * Carries a banner's picture and link between Android components in a Parcel. writeToParcel writes
 * icon and then url, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home banner: its picture and the link it opens.
 */
public class Banner implements Parcelable {
    public String icon;
    public String url;

    public Banner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.url);
    }

    /**
     * The reads must follow writeToParcel's order, because a Parcel keeps no field names; swapping
     * them would put the link into icon.
     */
    protected Banner(Parcel in) {
        this.icon = in.readString();
        this.url = in.readString();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
