package com.allevo.exam.adapter;

import com.allevo.exam.model.Info;

import java.util.List;

/**
 * Article rows as CommonPureTextAdapter shows them, over infos, which a caller may swap for a
 * filtered list.
 */
public class SimpleAdapter extends CommonPureTextAdapter {

    public SimpleAdapter(List<Info> infos) {
        super(infos);
    }
}
