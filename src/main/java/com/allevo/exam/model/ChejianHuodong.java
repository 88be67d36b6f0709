/*
 * Group-level record of type ICommon.HUODONG whose huodongAttendance reports attendance; the other
 * averages stay 0.
 */
package com.allevo.exam.model;

public class ChejianHuodong extends ChejianBase {

    public float attendance;

    @Override
    public float huodongAttendance() {
        return attendance;
    }

    @Override
    public String type() {
        return ICommon.HUODONG;
    }
}
