/*
 * Carries a notice's id, summary and body across a Parcel. writeToParcel writes id, text and
 * content in that order, and the Parcel constructor, which CREATOR calls, reads them back the same
 * way.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice: text is its one-line summary, content its body.
 */
public class Message implements Parcelable {
    public String id;
    public String text;
    public String content;

    public Message() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.content);
    }

    /**
     * Each readString has to match the write at the same position; a field that was written as
     * null reads back as null.
     */
    protected Message(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.content = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
