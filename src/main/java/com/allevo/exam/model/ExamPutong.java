/*
 * Exam entry of the common record list: score and date come from its fields, and type is
 * ICommon.EXAM. examName returns the paper's title, or "" when paper is null, where the base class
 * would give null.
 */
package com.allevo.exam.model;

public class ExamPutong extends PutongBase {
    public String id;
    public Paper paper;
    public int score;
    public int created_at;

    @Override
    public int score() {
        return score;
    }

    @Override
    public String examName() {
        return paper == null ? "" : paper.title;
    }

    @Override
    public String type() {
        return ICommon.EXAM;
    }

    @Override
    public int date() {
        return created_at;
    }
}
