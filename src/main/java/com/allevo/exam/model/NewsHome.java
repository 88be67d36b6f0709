/*
 * Bundles three News lists, a Banner list and one Message notice, made Parcelable so the whole set
 * moves between Android components at once. The three News lists are written and read in the same
 * order: parties, stations, workshops. Because all three share one type, swapping any two would
 * mix them up with no error.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsHome implements Parcelable {
    public List<News> parties;
    public List<News> stations;
    public List<News> workshops;
    public List<Banner> banners;
    public Message notice;

    public NewsHome() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists hold no class names, so each read below passes News.CREATOR or
        // Banner.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.parties);
        dest.writeTypedList(this.stations);
        dest.writeTypedList(this.workshops);
        dest.writeTypedList(this.banners);
        // notice is written with its class and read using Message's class loader, so a null notice
        // round-trips as null.
        dest.writeParcelable(this.notice, flags);
    }

    protected NewsHome(Parcel in) {
        this.parties = in.createTypedArrayList(News.CREATOR);
        this.stations = in.createTypedArrayList(News.CREATOR);
        this.workshops = in.createTypedArrayList(News.CREATOR);
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.notice = in.readParcelable(Message.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsHome> CREATOR = new Parcelable.Creator<NewsHome>() {
        @Override
        public NewsHome createFromParcel(Parcel source) {
            return new NewsHome(source);
        }

        @Override
        public NewsHome[] newArray(int size) {
            return new NewsHome[size];
        }
    };


}
