/*
 * Collects string constants naming broadcast events such as refresh, loading, additions, edits and
 * exam end. Receivers match them by exact string value, so a sender and its receivers must agree
 * on the value.
 */
package com.allevo.exam.test;

public class BroadCast {
    public static final String MESSAGE = "msg.refresh";//广播

    public static final String MESSAGE_LOAD = "message.load"; //加载消息

    public static final String THJL_ADD = "thjl.add";

    public static final String THJL_MODIFY = "thjl.modify";

    public static final String NOTICE_MEMBER = "notice.member";//消息人员列表

    public static final String SHYK_ADD = "shyk.add";

    public static final String SHYK_MODIFY = "shyk.modify";

    public static final String NEWS_ADD = "news.add";

    public static final String EXAM_END = "exam.end";//考试结束

    public static final String ADD_MEMBER = "add.member";//添加人员

    public static final String SJXX_REMARK = "sjxx.remak";
}
