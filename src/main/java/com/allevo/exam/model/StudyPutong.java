/*
 * Study entry of the common record list: duration and date come from its fields, and type is
 * ICommon.STUDY.
 */
package com.allevo.exam.model;

public class StudyPutong extends PutongBase {
    public String id;
    public int duration;
    public int created_at;

    @Override
    public int duration() {
        return duration;
    }

    @Override
    public String type() {
        return ICommon.STUDY;
    }

    @Override
    public int date() {
        return created_at;
    }
}
