/*
 * Read-only view of one person's figures, with each of the four counts filled by a different
 * record type.
 */
package com.allevo.exam.model;

/**
 * 个人常规信息
 */
public interface IBanzu extends ICommon {
    String userId();

    String name();

    String avatar();

    int loginCount();

    int studyDuration();

    int joinCount();

    int avgScore();

}
