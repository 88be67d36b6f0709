/*
 * Per-person record whose studyDuration comes from study_duration, with type ICommon.STUDY; the
 * other counts stay 0.
 */
package com.allevo.exam.model;

public class BanzuStudy extends BanzuBase {

    public int study_duration;

    @Override
    public int studyDuration() {
        return study_duration;
    }

    @Override
    public String type() {
        return ICommon.STUDY;
    }
}
