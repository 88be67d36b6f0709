/*
 * Dialog offering two choices coded as 1 for the first row and 2 for the second; setTitle,
 * setOption1 and setOption2 set its text. Views are looked up in onCreate, which runs when the
 * dialog is first shown. The text setters and setGender therefore work only after show; before
 * that their view fields are null. A tap on either row swaps the selected and unselected icons,
 * records the code, passes it to the registered OnGenderListener if there is one, and closes the
 * dialog.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.exam.R;

public class ChangeGenderDialog extends Dialog implements
        View.OnClickListener {

    private Context context;
    /**
     * The selected code, 1 or 2. It starts at 1 until setGender or a tap changes it.
     */
    private int currentGender = 1;

    private TextView tv_gender_title;
    private TextView tv_options1;
    private TextView tv_options2;
    private View vChangeGender;
    private View vChangeGenderChild;

    private ImageView btnMale;
    private ImageView btnFemale;
    private RelativeLayout rl_male;
    private RelativeLayout rl_female;
    private OnGenderListener onGenderListener;
    private int gender;

    public ChangeGenderDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }
    /**
     * Needs tv_gender_title from onCreate. Returns this so the three text setters can be chained.
     */
    public ChangeGenderDialog setTitle(String _title){
        this.tv_gender_title.setText(_title);
        return this;
    }
    public ChangeGenderDialog setOption1(String _options1){
        this.tv_options1.setText(_options1);
        return this;
    }
    public ChangeGenderDialog setOption2(String _options2){
        this.tv_options2.setText(_options2);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changegender);

        // 初始化属性
        tv_gender_title = (TextView) findViewById(R.id.tv_gender_title);
        tv_options1 = (TextView) findViewById(R.id.tv_options1);
        tv_options2 = (TextView) findViewById(R.id.tv_options2);
        vChangeGender = findViewById(R.id.ly_myinfo_changegender);
        vChangeGenderChild = findViewById(R.id.ly_myinfo_changegender_child);
        btnMale = (ImageView) findViewById(R.id.btn_genderDialog_male);
        btnFemale = (ImageView) findViewById(R.id.btn_genderDialog_female);
        rl_male = (RelativeLayout) findViewById(R.id.rl_genderDialog_male);
        rl_female = (RelativeLayout) findViewById(R.id.rl_genderDialog_female);
        rl_male.setOnClickListener(this);
        rl_female.setOnClickListener(this);
    }

    /**
     * Only the two rows register this listener. Example: tapping the second row shows its icon as
     * selected, sets currentGender to 2, calls onGenderListener.onClick(2) and dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v == vChangeGenderChild)
            return;
        if (v == rl_male) { // 选择男
            btnMale.setBackgroundResource(R.drawable.single_selected);
            btnFemale.setBackgroundResource(R.drawable.single);
            currentGender = 1;
            if (this.onGenderListener != null)
                this.onGenderListener.onClick(this.currentGender);
        } else if (v == rl_female) { // 选择女
            btnFemale.setBackgroundResource(R.drawable.single_selected);
            btnMale.setBackgroundResource(R.drawable.single);
            currentGender = 2; // 男1女2
            if (this.onGenderListener != null)
                this.onGenderListener.onClick(this.currentGender);
        } else { // 啥也没选 直接关闭
            dismiss();
        }
        dismiss();
    }

    /***
     * 选择男或者女
     *
     */
    public interface OnGenderListener {
        /**
         * Receives 1 for the first row or 2 for the second.
         */
        public void onClick(int gender);
    }

    public void setGenderListener(OnGenderListener onGenderListener) {
        this.onGenderListener = onGenderListener;
    }

    /**
     * Any value other than 1 marks the second option as selected. A 0 or a 3 therefore looks like
     * code 2 on screen, while currentGender keeps the value given.
     */
    public void setGender(int gender) {
        this.currentGender = gender;
        if (currentGender == 1) {
            btnMale.setBackgroundResource(R.drawable.single_selected);
            btnFemale.setBackgroundResource(R.drawable.single);
        } else {
            btnFemale.setBackgroundResource(R.drawable.single_selected);
            btnMale.setBackgroundResource(R.drawable.single);
        }
    }
}
