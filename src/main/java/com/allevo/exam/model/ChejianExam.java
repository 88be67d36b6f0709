/*
 * Group-level record of type ICommon.EXAM whose scoreAvg reports score_avg; title is stored but
 * not read here.
 */
package com.allevo.exam.model;

public class ChejianExam extends ChejianBase {

    public String title;
    public float score_avg;

    @Override
    public float scoreAvg() {
        return score_avg;
    }

    @Override
    public String type() {
        return ICommon.EXAM;
    }
}
