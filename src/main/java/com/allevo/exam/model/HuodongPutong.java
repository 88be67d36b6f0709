/*
 * Huodong entry of the common record list: join reports is_join, subject and date come from its
 * fields, and type is ICommon.HUODONG; duration and score stay 0.
 */
package com.allevo.exam.model;

public class HuodongPutong extends PutongBase {
    public String id;
    public boolean is_join;
    public String subject;
    public int created_at;

    @Override
    public boolean join() {
        return is_join;
    }

    @Override
    public String subject() {
        return subject;
    }

    @Override
    public String type() {
        return ICommon.HUODONG;
    }

    @Override
    public int date() {
        return created_at;
    }
}
