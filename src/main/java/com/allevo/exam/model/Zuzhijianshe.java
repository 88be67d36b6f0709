/*
 * Pairs a list of Member entries with one Org, and toString prints both for logging.
 */
package com.allevo.exam.model;

import java.util.List;

public class Zuzhijianshe {
    public List<Member> members;
    public Org org;

    @Override
    public String toString() {
        return "Zuzhijianshe{" +
                "members=" + members +
                ", org=" + org +
                '}';
    }
}
