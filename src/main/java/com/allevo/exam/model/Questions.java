package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question: type is 单选题, 多选题 or 判断题; options are separated by white space;
 * answer is the letters (or 正确/错误); style is the id of the test type it belongs to.
 */
public class Questions implements Parcelable {
    public String type;
    public String content;
    public String options;
    public String answer;
    public String analysis;
    public String style;

    public Questions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.options);
        dest.writeString(this.answer);
        dest.writeString(this.analysis);
        dest.writeString(this.style);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Questions(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.options = in.readString();
        this.answer = in.readString();
        this.analysis = in.readString();
        this.style = in.readString();
    }

    public static final Creator<Questions> CREATOR = new Creator<Questions>() {
        @Override
        public Questions createFromParcel(Parcel source) {
            return new Questions(source);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };
}
