package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allevo.exam.util.Utils;

import java.util.Collections;

/**
 * The "接收人员" tab of a class's notice: the members of the signed-in member's own class.
 */
public class AddClassNoticeMemberFragment extends AddNoticeMemberFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrgs(Collections.singletonList(Utils.getOrgId()));
    }
}
