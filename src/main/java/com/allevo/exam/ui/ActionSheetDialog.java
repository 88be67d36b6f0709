/*
 * Builds a choice sheet that sits at the bottom of the screen, using a fluent chain. builder()
 * inflates the sheet layout and creates the Dialog. setTitle and addSheetItem then fill it, and
 * show() displays it. builder() must run first, because the other methods use the title view, the
 * content layout and the dialog that it assigns. Each item gets a 1-based number from a running
 * count, and a click on it passes that number to the listener before the sheet closes. The cancel
 * row only closes the sheet.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.exam.R;

/**
 * A sheet of choices shown at the bottom of the screen: an optional title, one row per item and a
 * cancel row.
 */
public class ActionSheetDialog {

    /**
     * Colours for item text; each constant holds a colour string that addSheetItem passes to
     * Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llContent;
    /**
     * Number of items added so far; the next item's number is count + 1, so the first item reports
     * 1 and the second reports 2.
     */
    private int count;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_sheet_title);
        llContent = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        // Anchors the window to the bottom and stretches it to full width, while its height
        // follows the rows.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The pre-increment gives each item a fixed number that its click handler captures: after
        // two items, a third gets which = 3.
        final int which = ++count;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_actionsheet, llContent, false);
        item.setText(text);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                // Dismisses after the listener has run, and also when no listener was given.
                dialog.dismiss();
            }
        });
        llContent.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
