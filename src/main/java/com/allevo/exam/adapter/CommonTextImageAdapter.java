/*
 * Adds a picture to the article rows. The parent fills in the title and date. This class then uses
 * Glide to load the item's icon into iv_icon, center-cropped, with no_icon shown while it loads.
 */
package com.allevo.exam.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allevo.exam.R;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Article rows with the article's picture (item_text_image).
 */
public class CommonTextImageAdapter extends CommonPureTextAdapter {

    public CommonTextImageAdapter(List<Info> infos) {
        super(infos);
        // Set before any getView call, so the parent inflates item_text_image, which must also
        // contain iv_icon.
        layout = R.layout.item_text_image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the parent's inflation and text binding, then adds the picture.
        convertView = super.getView(position, convertView, parent);
        Glide.with(parent.getContext()).load(Utils.Value(getItem(position).icon)).centerCrop()
                .placeholder(R.drawable.no_icon).into((ImageView) convertView.findViewById(R.id.iv_icon));
        return convertView;
    }
}
