/*
 * Builds a modal dialog offering four options, each a row in the inflated layout, and reports the
 * tapped option as a number from 1 to 4. Callers configure a Builder with a result callback and a
 * preselected number, then call create and show the returned dialog. create inflates the layout,
 * wires all four rows to the Builder's own click handler and marks the preselected row's icon. A
 * tap on a row calls the callback and dismisses the dialog, while the separate cancel row only
 * dismisses without calling back.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevo.exam.R;

public class TypeDialog extends Dialog {

    public TypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public TypeDialog(Context context) {
        super(context);
    }

    public interface IGetResult {
        void getSelected(int id);
    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        private IGetResult result;
        private TypeDialog dialog;
        /**
         * Option number, 1 to 4, whose row icon is marked when create runs; the default 0, or any
         * other value, marks no row.
         */
        private int select;
        RelativeLayout layout1, layout2, layout3, layout4;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setResult(IGetResult _result) {
            result = _result;
            return this;
        }

        public Builder setSelect(int _select) {
            select = _select;
            return this;
        }

        /**
         * Must run after setSelect, since select is read only here; a later setSelect call does
         * not update a dialog already created.
         */
        public TypeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new TypeDialog(context, R.style.Dialog);
            // Neither back nor an outside touch closes the dialog, so it ends only through the
            // cancel row or by picking an option, and no callback fires on cancel.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_type, null);
            LinearLayout linearLayout = layout.findViewById(R.id.ll_doctor_title_cancel);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout1 = layout.findViewById(R.id.rl_doctor_title1);
            layout2 = layout.findViewById(R.id.rl_doctor_title2);
            layout3 = layout.findViewById(R.id.rl_doctor_title3);
            layout4 = layout.findViewById(R.id.rl_doctor_title4);
            layout1.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
            layout4.setOnClickListener(this);
            // Runs after the four rows are looked up, because setSelectedEvent reads them.
            setSelectedEvent(select);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;
        }

        private void setSelectedEvent(int id) {
            switch (id) {
                case 1:
                    ((ImageView) layout1.findViewById(R.id.iv_title1)).setImageResource(R.drawable.single_selected);
                    break;
                case 2:
                    ((ImageView) layout2.findViewById(R.id.iv_title2)).setImageResource(R.drawable.single_selected);
                    break;
                case 3:
                    ((ImageView) layout3.findViewById(R.id.iv_title3)).setImageResource(R.drawable.single_selected);
                    break;
                case 4:
                    ((ImageView) layout4.findViewById(R.id.iv_title4)).setImageResource(R.drawable.single_selected);
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps the clicked row id to its option number, e.g. a tap on the third row reports 3;
         * result is called without a null check, so setResult must be given a callback before the
         * dialog is shown.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_doctor_title1:
                    result.getSelected(1);
                    dialog.dismiss();
                    break;
                case R.id.rl_doctor_title2:
                    result.getSelected(2);
                    dialog.dismiss();
                    break;
                case R.id.rl_doctor_title3:
                    result.getSelected(3);
                    dialog.dismiss();
                    break;
                case R.id.rl_doctor_title4:
                    result.getSelected(4);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
