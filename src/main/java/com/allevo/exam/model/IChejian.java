/*
 * Read-only view of one group: its order, member and subordinate counts, id, name, and four float
 * averages.
 */
package com.allevo.exam.model;

/**
 * 车间
 */
public interface IChejian extends ICommon {
    int getMemberCount();

    int getOrder();

    int getSubCount();

    String getId();

    float loginAvg();

    float studyAvg();

    float huodongAttendance();

    float scoreAvg();

    String orgName();
}
