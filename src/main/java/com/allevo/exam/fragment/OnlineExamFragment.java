/*
 * Shows one exam question and passes each choice the user makes to an ITestAnswer handler.
 * onCreate reads the question, its index and any earlier answer from the arguments; onCreateView
 * inflates the layout, binds the three views and calls initView. initView builds one tappable row
 * per option for the question's type, attaches the matching listener set, then replays the earlier
 * answer by clicking the saved rows. Every listener rewrites the shared answer field and sends it
 * with the position to handler.result.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Questions;
import com.allevo.exam.util.ScreenUtil;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineExamFragment extends Fragment {
    public static final String POSITION = "position";
    public static final String PAST= "past-answer";
    public static final String QUESTION = "question";

    private View view;

    /**
     * Rows in display order. Index i stands for alphas[i], or for judgment questions 0 for "正确"
     * and 1 for "错误"; child 0 of each row is its RadioButton or CheckBox, which the listeners rely
     * on when they cast it.
     */
    private List<LinearLayout> lls = new ArrayList<>();

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;

    private int position;
    private Questions question;
    private String pastAnswer;

    /**
     * Option letter by row index; both getPos and the listeners use this mapping.
     */
    private final String[] alphas = new String[]{"A","B","C","D","E","F","G","H"};

    /**
     * Public so newInstance can assign it; it can still be null until onCreate runs.
     */
    public ITestAnswer handler;

    /**
     * The handler is set on this instance directly rather than put in the arguments Bundle; a
     * fragment the system recreates reports to its host activity instead.
     */
    public static OnlineExamFragment newInstance(Questions question, int position, String pastAnswer, ITestAnswer handler) {
        OnlineExamFragment fragment = new OnlineExamFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putParcelable(QUESTION, question);
        args.putString(PAST,pastAnswer);
        fragment.handler = handler;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = getArguments().getParcelable(QUESTION);
            position = getArguments().getInt(POSITION);
            pastAnswer = getArguments().getString(PAST);

        }
        // Without a handler from newInstance, the host activity must implement ITestAnswer, or
        // this cast throws ClassCastException.
        if (handler == null) handler = (ITestAnswer) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_question, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    /**
     * Maps one letter to its row index, for example "C" to 2. Any other string, such as "c" or
     * "AB", hits the default and returns 0, which selects the first row.
     */
    private int getPos(String v){
        int i = 0;
        switch (v){
            case "A":
                i = 0; break;
            case "B":
                i = 1; break;
            case "C":
                i = 2; break;
            case "D":
                i = 3; break;
            case "E":
                i = 4; break;
            case "F":
                i = 5; break;
            case "G":
                i = 6; break;
            case "H":
                i = 7; break;
            default:break;
        }

        return i;
    }

    /**
     * The radio currently checked, shared by singleClick and judgeClick; unchecking it before
     * checking the new one gives single selection without a RadioGroup.
     */
    private RadioButton previousRadio;
    /**
     * Last value sent to the handler: one letter for single choice, sorted comma-joined letters or
     * null for multiple choice, and "正确" or "错误" for judgment.
     */
    private String answer;


    /**
     * A tap on row i checks its radio, unchecks the previous one, sets answer to alphas[i] and
     * reports it. Tapping the row that is already checked does nothing, so the same answer is not
     * reported twice.
     */
    private void singleClick(){
        for (int i = 0; i < lls.size(); i++) {
            final LinearLayout l = lls.get(i);
            final int index = i;
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton r = (RadioButton) l.getChildAt(0);
                    if (!r.isChecked()) {
                        if (previousRadio != null)
                            previousRadio.setChecked(false);
                        r.setChecked(true);
                        previousRadio = r;

                        answer = alphas[index];
                        if (handler != null)
                            handler.result(answer,position);

                    }
                }
            });
        }

    }

    /**
     * Letters currently checked in a multiple-choice question; they are appended in tap order and
     * sorted when answer is rebuilt.
     */
    List<String> answers = new ArrayList<>();
    /**
     * Adds or removes the row's letter, then rebuilds answer from the whole list; remove(Object)
     * drops the first string equal to the letter.
     */
    private void setMultiAnswers(int index,boolean isCheck){
        if(isCheck){//是否要选中个体
            answers.add(alphas[index]);
        }else {//如果不选中，要从列表中移除
            answers.remove(alphas[index]);
        }

        // Clearing the last checked box leaves the list empty, so the handler then receives null.
        if(Utils.isEmptyList(answers)){
            answer = null;
        }else{
            // Sorting makes the result independent of tap order: checking C then A gives [C, A],
            // sorted to [A, C], and the loop below joins it as "A,C".
            Collections.sort(answers);  //排序
            String result = "";
            for(int i =0 ;i<answers.size();i++){
                if(i != 0){
                    result += String.format(",%s",answers.get(i));
                }else{
                    result += answers.get(i);
                }
            }
            answer=result;
        }
    }
    /**
     * Each tap flips the row's checkbox and reports the rebuilt answer, including taps that
     * uncheck it.
     */
    private void multiClick(){
        for (int i = 0; i < lls.size(); i++) {
            final LinearLayout l = lls.get(i);
            final int index = i;
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox r = (CheckBox) l.getChildAt(0);
                    // The row flips the box itself because the box was created disabled in
                    // initView.
                    r.setChecked(!r.isChecked());
                    setMultiAnswers(index,r.isChecked());


                    if (handler != null)
                        handler.result(answer,position);
                }
            });
        }
    }
    /**
     * Same single-selection logic as singleClick, but answer is the row's text: row 0 gives "正确"
     * and row 1 gives "错误".
     */
    private void judgeClick(){
        for (int i = 0; i < lls.size(); i++) {
            final LinearLayout l = lls.get(i);
            final int index = i;
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton r = (RadioButton) l.getChildAt(0);
                    if (!r.isChecked()) {
                        if (previousRadio != null)
                            previousRadio.setChecked(false);
                        r.setChecked(true);
                        previousRadio = r;


                        if(index  == 0){
                            answer ="正确";
                        }else{
                            answer ="错误";
                        }


                        if (handler != null)
                            handler.result(answer,position);

                    }
                }
            });
        }
    }

    private int fontSize =15;
    private int optionColor = R.color.grey;
    private int padding = 7;

    private int size = 15;

    private void initView() {
        // onCreateView can run again for a new view. Resetting here keeps lls indices,
        // previousRadio and the checked letters tied to the rows of the current view only.
        previousRadio =null;
        lls.clear();
        answers.clear();

        tvContent.setText(Utils.Value(question.content));
        // question.type chooses the branch; a type that matches none of the three strings leaves
        // the container empty and tvType unchanged.
        if(("单选题").equals(question.type)){
            tvType.setText("单选题");

            // One row per whitespace-separated token, so "A.x  B.y" gives two rows; each token is
            // shown as the row's text.
            String[] options = question.options.split("\\s+");
            for(int i =0;i<options.length;i++){
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(),size), ScreenUtil.dipToPx(getActivity(),size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(),10);
                RadioButton rb = new RadioButton(getActivity());
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.drawable.radio_selector);
                rb.setLayoutParams(lp1);
                // Disabled, so its checked state changes only through the row listener that
                // singleClick attaches.
                rb.setEnabled(false);
                ll.addView(rb);

                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(),padding),0,ScreenUtil.dipToPx(getActivity(),padding));

                ll.setBackgroundResource(R.drawable.mine_click_selector);

                lls.add(ll);
                llContainer.addView(ll);
            }

            // Listeners are attached after the loop because singleClick walks lls, which is
            // complete only now.
            singleClick();

            if(!Utils.isEmpty(pastAnswer)){
                // The restore runs the real listener, so the handler receives the earlier answer
                // again while the view is being built; "B" selects row 1.
                lls.get(getPos(pastAnswer)).callOnClick();
            }

        }else if(("多选题").equals(question.type)){
            tvType.setText("多选题");

            String[] options = question.options.split("\\s+");
            for(int i=0;i<options.length;i++){
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(),size), ScreenUtil.dipToPx(getActivity(),size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(),10);
                CheckBox cb = new CheckBox(getActivity());
                cb.setButtonDrawable(null);
                cb.setBackgroundResource(R.drawable.checkbox_selector);
                cb.setLayoutParams(lp1);
                cb.setEnabled(false);
                ll.addView(cb);

                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);

                ll.setBackgroundResource(R.drawable.mine_click_selector);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(),padding),0,ScreenUtil.dipToPx(getActivity(),padding));

                lls.add(ll);
                llContainer.addView(ll);
            }

            // As in the single-choice branch, this must run before the restore below so the clicks
            // have listeners.
            multiClick();

            if(!Utils.isEmpty(pastAnswer)){
                // For "A,C" rows 0 and 2 are each clicked once, which checks them; each click
                // reports, so the handler first gets "A" and then "A,C".
                String[] pastAnswers = pastAnswer.split(",");
                for(int i =0;i<pastAnswers.length;i++){
                    lls.get(getPos(pastAnswers[i])).callOnClick();

                }
            }
        }else if("判断题".equals(question.type)){
            tvType.setText("判断题");

            // Always exactly two rows, so indices 0 and 1 exist for the restore below.
            String[] options = new String[]{"正确", "错误"};
            for(int i =0;i<options.length;i++){
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(),size), ScreenUtil.dipToPx(getActivity(),size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(),10);
                RadioButton rb = new RadioButton(getActivity());
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.drawable.radio_selector);
                rb.setLayoutParams(lp1);
                rb.setEnabled(false);
                ll.addView(rb);

                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);

                ll.setBackgroundResource(R.drawable.mine_click_selector);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(),padding),0,ScreenUtil.dipToPx(getActivity(),padding));

                lls.add(ll);
                llContainer.addView(ll);
            }
            judgeClick();
            if(!Utils.isEmpty(pastAnswer)){
                // Any earlier value other than "正确" selects row 1.
                if(pastAnswer.equals("正确")){
                    lls.get(0).callOnClick();
                }else{
                    lls.get(1).callOnClick();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the three bound views; lls and previousRadio still point at the old rows
        // until initView resets them for the next view.
        ButterKnife.unbind(this);
    }

}
