/*
 * Same binding as ClassTypeAdapter, but every row is inflated from item_class_type_sub, which the
 * constructor sets before any view is built.
 */
package com.allevo.exam.adapter;

import com.allevo.exam.R;
import com.allevo.exam.model.ClassType;

import java.util.List;

/**
 * Sub-types as list rows (item_class_type_sub).
 */
public class ClassTypeSubAdapter extends ClassTypeAdapter {

    public ClassTypeSubAdapter(List<ClassType> types) {
        super(types);
        layout = R.layout.item_class_type_sub;
    }
}
