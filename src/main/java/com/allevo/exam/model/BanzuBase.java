/*
 * Shared base for the per-person records: it stores id, name and avatar_url and returns them from
 * userId, name and avatar. Every count method returns 0 unless a subclass overrides it, so each
 * subclass supplies only the one figure it carries.
 */
package com.allevo.exam.model;

public abstract class BanzuBase implements IBanzu {
    public String id;
    public String name;
    public String avatar_url;

    @Override
    public String userId() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String avatar() {
        return avatar_url;
    }

    @Override
    public int loginCount() {
        return 0;
    }

    @Override
    public int studyDuration() {
        return 0;
    }

    @Override
    public int joinCount() {
        return 0;
    }

    @Override
    public int avgScore() {
        return 0;
    }
}
