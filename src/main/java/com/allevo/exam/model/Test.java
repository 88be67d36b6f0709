/*
 * Test attempt with its ClassType style, questions, status, correct rate and answers. It is made
 * Parcelable by writing and reading seven fields in one fixed order through CREATOR.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Test implements Parcelable {
    public String id;
    public ClassType style;
    public List<Questions> questions;
    public String status;
    public int correct_rate;
    public List<String> answer;
    public int created_at;

    public Test() {
    }

    /**
     * Lists every field except style for logging; questions and answer print through their own
     * list toString.
     */
    @Override
    public String toString() {
        return "Test{" +
                "id='" + id + '\'' +
                ", questions=" + questions +
                ", status='" + status + '\'' +
                ", correct_rate=" + correct_rate +
                ", answer=" + answer +
                ", created_at=" + created_at +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // style goes right after id and carries its class name; questions follow as a typed list
        // rebuilt with Questions.CREATOR.
        dest.writeParcelable(this.style, flags);
        dest.writeTypedList(this.questions);
        dest.writeString(this.status);
        dest.writeInt(this.correct_rate);
        // A null answer list comes back as null, not as an empty list.
        dest.writeStringList(this.answer);
        dest.writeInt(this.created_at);
    }

    protected Test(Parcel in) {
        this.id = in.readString();
        this.style = in.readParcelable(ClassType.class.getClassLoader());
        this.questions = in.createTypedArrayList(Questions.CREATOR);
        this.status = in.readString();
        this.correct_rate = in.readInt();
        this.answer = in.createStringArrayList();
        this.created_at = in.readInt();
    }

    /**
     * CREATOR rebuilds a Test from a parcel; newArray only allocates, so every slot starts null.
     */
    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel source) {
            return new Test(source);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };
}
