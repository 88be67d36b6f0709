/*
 * Exam record holding its Paper, the answers, and two sets of scores and times, passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * protected Parcel constructor reads them back in exactly that order through CREATOR. The parcel
 * holds no field names, so adding or moving a field means changing both methods together.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Exam implements Parcelable {
    public String id;
    public Paper paper;
    public String examinee;
    public String status;
    public int score;
    public List<String> answer;
    public int start;
    public int end;
    public int created_at;
    public int updated_at;
    public int score_second;
    public int score_first;
    public List<String> answer_first;
    public int start_first;
    public int end_first;

    /**
     * The empty constructor leaves every field null or 0 for callers that fill the public fields
     * themselves.
     */
    public Exam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // paper is written with its class name, so readParcelable can rebuild it, or return null,
        // using Paper's class loader.
        dest.writeParcelable(this.paper, flags);
        dest.writeString(this.examinee);
        dest.writeString(this.status);
        dest.writeInt(this.score);
        // A null list is written as a marker and comes back from createStringArrayList as null,
        // not as an empty list; answer_first behaves the same.
        dest.writeStringList(this.answer);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.created_at);
        dest.writeInt(this.updated_at);
        dest.writeInt(this.score_second);
        dest.writeInt(this.score_first);
        dest.writeStringList(this.answer_first);
        dest.writeInt(this.start_first);
        dest.writeInt(this.end_first);
    }

    protected Exam(Parcel in) {
        this.id = in.readString();
        this.paper = in.readParcelable(Paper.class.getClassLoader());
        this.examinee = in.readString();
        this.status = in.readString();
        this.score = in.readInt();
        this.answer = in.createStringArrayList();
        this.start = in.readInt();
        this.end = in.readInt();
        this.created_at = in.readInt();
        this.updated_at = in.readInt();
        this.score_second = in.readInt();
        this.score_first = in.readInt();
        this.answer_first = in.createStringArrayList();
        this.start_first = in.readInt();
        this.end_first = in.readInt();
    }

    /**
     * CREATOR is the static factory Android uses to rebuild an Exam from a parcel; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<Exam> CREATOR = new Creator<Exam>() {
        @Override
        public Exam createFromParcel(Parcel source) {
            return new Exam(source);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };
}
