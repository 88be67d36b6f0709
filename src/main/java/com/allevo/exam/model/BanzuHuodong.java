/*
 * Per-person record whose joinCount comes from join_count, with type ICommon.HUODONG; the other
 * counts stay 0.
 */
package com.allevo.exam.model;

public class BanzuHuodong extends BanzuBase {

    public int join_count;

    @Override
    public int joinCount() {
        return join_count;
    }

    @Override
    public String type() {
        return ICommon.HUODONG;
    }
}
