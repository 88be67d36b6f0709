/*
 * Group-level record of type ICommon.LOGIN whose loginAvg reports login_avg; the other averages
 * stay 0.
 */
package com.allevo.exam.model;

public class ChejianLogin extends ChejianBase {

    public float login_avg;

    @Override
    public float loginAvg() {
        return login_avg;
    }

    @Override
    public String type() {
        return ICommon.LOGIN;
    }
}
