/*
 * String constants for notification kinds, each equal to its own name, plus a type and message
 * pair for one notification. type is a plain String, so any value can be stored in it, not only
 * these constants.
 */
package com.allevo.exam.model;

public class NotificationType {
    public static final String LLXX = "LLXX";
    public static final String EXAM = "EXAM";
    public static final String JLJS = "JLJS";
    public static final String DYFC = "DYFC";
    public static final String DJDT = "DJDT";
    public static final String ZTJY = "ZTJY";
    public static final String CZDT = "CZDT";
    public static final String CJDT = "CJDT";
    public static final String NOTICE = "NOTICE";
    public static final String SHARE = "SHARE";

    public static final String SHYK = "SHYK";


    public static final String THJL = "THJL";
    public static final String ZDJS = "ZDJS";
    public static final String ZZJS = "ZZJS";

    public static final String TEST = "TEST";

    public String type;
    public String message;
}
