/*
 * Common view of one dated record; each getter applies to only some of the record types.
 */
package com.allevo.exam.model;

public interface IPutong extends ICommon {
    int duration();

    int date();

    String examName();

    String subject();

    boolean join();

    int score();

}
