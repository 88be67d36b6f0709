package com.allevo.exam.fragment;

/**
 * The "接收人员" tab of a branch's notice: the members of the classes chosen in TargetWKPartyActivity
 * (the "orgs" of the "notice.member" broadcast).
 */
public class AddWKNoticeMemberFragment extends AddNoticeMemberFragment {
}
