/*
 * Lists birthday members in a dialog and reports the one the user taps. The Builder collects the
 * member list and an optional IBirthdaySelect handler. Its create method inflates the layout,
 * wraps the list in a MessageAdapter, and wires item clicks to the handler before dismissing. The
 * dialog is returned unshown; closing it by back or an outside touch reports no selection.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MessageAdapter;
import com.allevo.exam.model.MessageMember;

import java.util.List;

public class BirthdayDialog extends Dialog {

    public BirthdayDialog(Context context, int theme) {
        super(context, theme);
    }

    public BirthdayDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private List<MessageMember> birthdays;
        private IBirthdaySelect handler;
        /**
         * The list view and adapter are builder fields that each call to create reassigns. The
         * click listener reads the adapter through the builder, so each builder should produce one
         * dialog.
         */
        private ListView lvBirthday;
        private MessageAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBirthdays(List<MessageMember> birthdays) {
            this.birthdays = birthdays;
            return this;
        }

        public Builder setHandler(IBirthdaySelect handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public BirthdayDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final BirthdayDialog dialog = new BirthdayDialog(context,
                    R.style.Dialog);

            View layout = inflater.inflate(R.layout.birthday_dialog, null);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // 生日人员列表
            lvBirthday = (ListView) layout.findViewById(R.id.lv_papers);
            adapter = new MessageAdapter(birthdays);
            lvBirthday.setAdapter(adapter);
            lvBirthday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The handler is optional. The tapped position is resolved through the
                    // adapter, so a tap on row 2 passes the adapter's item at index 2. The dialog
                    // closes whether or not a handler was notified.
                    if (handler != null) {
                        handler.select(adapter.getItem(position));
                    }
                    dialog.dismiss();
                }
            });
            // set the dialog content view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            return dialog;
        }
    }

    /**
     * Callback receiving the member whose row was tapped.
     */
    public interface IBirthdaySelect {
        void select(MessageMember member);
    }
}
