/*
 * Shared base for the group-level records: it stores id, name, order, member_count and a
 * subordinate list, and exposes them through IChejian. Every average returns 0 here, so each
 * subclass overrides only the one average it carries.
 */
package com.allevo.exam.model;

import java.util.List;

public abstract class ChejianBase implements IChejian {
    /**
     * These fields are package-private and have no setters, so only code in this package, or
     * reflection, can fill them.
     */
    String id;
    String name;
    int order;
    int member_count;
    List<String> subordinate;


    @Override
    public int getMemberCount() {
        return member_count;
    }

    @Override
    public int getOrder() {
        return order;
    }

    /**
     * A null subordinate list counts as 0 instead of throwing; a list of three ids gives 3.
     */
    @Override
    public int getSubCount() {
        return subordinate == null ? 0 : subordinate.size();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public float loginAvg() {
        return 0;
    }

    @Override
    public float studyAvg() {
        return 0;
    }

    @Override
    public float huodongAttendance() {
        return 0;
    }

    @Override
    public float scoreAvg() {
        return 0;
    }

    @Override
    public String orgName() {
        return name;
    }


}
