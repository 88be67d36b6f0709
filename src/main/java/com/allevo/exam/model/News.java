/*
 * Moves a news article through a Parcel. writeToParcel writes five strings, then the read count as
 * an int, and content last; CREATOR rebuilds the article through the Parcel constructor, which
 * reads the same sequence.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article; url, when set, is an outside link shown instead of content.
 */
public class News implements Parcelable {
    public String id;
    public String title;
    public String icon;
    public String url;
    public String author;
    public int read_count;
    public String content;

    public News() {
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.author);
        // read_count is a primitive int, so it is written with writeInt and is never null; the
        // constructor must read it with readInt at this same position.
        dest.writeInt(this.read_count);
        dest.writeString(this.content);
    }

    protected News(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.author = in.readString();
        this.read_count = in.readInt();
        this.content = in.readString();
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
