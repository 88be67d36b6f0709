/*
 * Default answers for IPutong: 0 for duration and score, false for join, and null for subject and
 * examName, so each subclass overrides only what it carries.
 */
package com.allevo.exam.model;

public abstract class PutongBase implements IPutong {
    @Override
    public int duration() {
        return 0;
    }

    @Override
    public String subject() {
        return null;
    }

    @Override
    public boolean join() {
        return false;
    }

    @Override
    public String examName() {
        return null;
    }

    @Override
    public int score() {
        return 0;
    }
}
