/*
 * Per-person record whose loginCount comes from login_count, with type ICommon.LOGIN; the other
 * counts stay 0.
 */
package com.allevo.exam.model;

public class BanzuLogin extends BanzuBase {

    public int login_count;

    @Override
    public int loginCount() {
        return login_count;
    }

    @Override
    public String type() {
        return ICommon.LOGIN;
    }
}
