package com.allevo.exam.ui;

import com.allevo.exam.model.Linkman;

import java.util.Comparator;

/**
 * Orders contacts by sort letters, A to Z, with "#" (no letter) last.
 */
public class PinyinComparatorM implements Comparator<Linkman> {

    @Override
    public int compare(Linkman o1, Linkman o2) {
        boolean none1 = "#".equals(o1.sortLetters), none2 = "#".equals(o2.sortLetters);
        if (none1 || none2) {
            return none1 == none2 ? 0 : (none1 ? 1 : -1);
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
