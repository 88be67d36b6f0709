/*
 * Login entry of the common record list: only id and date are set, and type is ICommon.LOGIN.
 */
package com.allevo.exam.model;

public class LoginPutong extends PutongBase {
    public String id;
    public int created_at;

    @Override
    public String type() {
        return ICommon.LOGIN;
    }

    @Override
    public int date() {
        return created_at;
    }
}
