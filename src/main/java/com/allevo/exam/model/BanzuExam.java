/*
 * Exam variant of the per-person record: avgScore reports avg, and type is ICommon.EXAM.
 */
package com.allevo.exam.model;

public class BanzuExam extends BanzuBase {
    public int avg;
    public int score;
    public String title;


    @Override
    public int avgScore() {
        return avg;
    }

    @Override
    public String type() {
        return ICommon.EXAM;
    }
}
