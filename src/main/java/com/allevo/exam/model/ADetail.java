/*
 * Holds four public int counters, and toString prints each as NAME=value inside ADetail{...} for
 * logging.
 */
package com.allevo.exam.model;

public class ADetail {
    public int DYDH;
    public int WYH;
    public int ZZLL;
    public int DK;

    @Override
    public String toString() {
        return "ADetail{" +
                "DYDH=" + DYDH +
                ", WYH=" + WYH +
                ", ZZLL=" + ZZLL +
                ", DK=" + DK +
                '}';
    }
}
