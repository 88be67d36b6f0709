/*
 * Group-level record of type ICommon.STUDY whose studyAvg reports study_avg; the other averages
 * stay 0.
 */
package com.allevo.exam.model;

public class ChejianStudy extends ChejianBase {
    public float study_avg;

    @Override
    public float studyAvg() {
        return study_avg;
    }

    @Override
    public String type() {
        return ICommon.STUDY;
    }
}
