/*
 * Exam paper with its questions, duration, totals and pass mark. It is made Parcelable by writing
 * and reading ten fields in one fixed order through CREATOR.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Paper implements Parcelable {
    public String id;
    public String title;
    public List<Questions> questions;
    public int duration;
    public int total;
    /**
     * single, multi and test start at 2, 4 and 2 only through the no-arg constructor; the Parcel
     * constructor overwrites them with whatever values were written.
     */
    public int single = 2;
    public int multi = 4;
    public int test = 2;
    public String type;
    public int pass;

    public Paper() {
    }

    protected Paper(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // Questions are written without class names, so Questions.CREATOR rebuilds each one; a
        // null list reads back as null.
        this.questions = in.createTypedArrayList(Questions.CREATOR);
        this.duration = in.readInt();
        this.total = in.readInt();
        this.single = in.readInt();
        this.multi = in.readInt();
        this.test = in.readInt();
        this.type = in.readString();
        this.pass = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.questions);
        dest.writeInt(this.duration);
        dest.writeInt(this.total);
        dest.writeInt(this.single);
        dest.writeInt(this.multi);
        dest.writeInt(this.test);
        dest.writeString(this.type);
        dest.writeInt(this.pass);
    }

    public static final Parcelable.Creator<Paper> CREATOR = new Parcelable.Creator<Paper>() {
        @Override
        public Paper createFromParcel(Parcel source) {
            return new Paper(source);
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
}
