/*
 * Shows one exam question and turns taps on its option rows into an answer string sent to an
 * ITestAnswer handler. newInstance puts the question, position and past answer into the arguments,
 * onCreate reads them back, and onCreateView binds the views before initView builds one row per
 * option for the single-choice, multiple-choice or true/false type. The click handlers share
 * answer, previousRadio and answers, and report through handler.result(answer, position) when a
 * handler is set. initView replays the past answer by clicking rows, disables the rows unless edit
 * is true and appends the correct answer and analysis.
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

public class OnlineTestFragment extends Fragment {
    public static final String POSITION = "position";
    public static final String QUESTION = "question";
    public static final String PAST = "past-answer";
    @Bind(R.id.tv_type) TextView tvType;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.ll_container) LinearLayout llContainer;
    /**
     * Neither factory sets it to true; while it is false, initView disables every row after
     * replaying the past answer, so the earlier choice shows but taps on the rows are not
     * delivered.
     */
    public boolean edit = false;
    private Questions question;
    /**
     * Kept only in a field, not in the arguments, so an instance the system recreates from its
     * arguments has no handler; every click handler checks it for null before reporting.
     */
    public ITestAnswer handler;
    /**
     * Current answer: one letter for single choice, sorted comma-joined letters or null for
     * multiple choice, one of the two fixed labels for true/false.
     */
    private String answer;
    private int position;
    private String pastAnswer;
    /**
     * Radio checked last, so single-choice and true/false clicks can uncheck it; the radios sit in
     * plain LinearLayouts, not a RadioGroup, so nothing else keeps the choice to one.
     */
    private RadioButton previousRadio;
    private View view;
    /**
     * Option rows in display order; a row's index in this list is its index into alphas, so row 0
     * is A.
     */
    private List<LinearLayout> lls = new ArrayList();
    private final String[] alphas = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * Letters currently checked in a multiple-choice question, unsorted until setMultiAnswers
     * sorts them.
     */
    List<String> answers = new ArrayList<>();
    /**
     * fontSize goes to setTextSize, which reads sp; size and padding are dp values converted by
     * ScreenUtil.dipToPx for the box and the row padding.
     */
    private int fontSize = 15, optionColor = R.color.grey, padding = 7, size = 15;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * Returns a new instance of this fragment
     */
    public static OnlineTestFragment newInstance(Questions question, int position, String answer, ITestAnswer handler) {
        OnlineTestFragment fragment = new OnlineTestFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putParcelable(QUESTION, question);
        args.putString(PAST, answer);
        fragment.handler = handler;
        fragment.setArguments(args);
        return fragment;
    }

    public static OnlineTestFragment newInstance(Questions question, int position, String answer) {
        OnlineTestFragment fragment = new OnlineTestFragment();
        Bundle args = new Bundle();
        fragment.edit = false;
        args.putInt(POSITION, position);
        args.putParcelable(QUESTION, question);
        args.putString(PAST, answer);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_question, container, false);
        // Binding must come before initView, which writes to tvType, tvContent and llContainer.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Maps a letter to its row index, A to 0 through H to 7. Any other letter maps to 0. A null
     * argument throws, so callers check for empty first.
     */
    private int getPos(String v) {
        int pos = 0;
        switch (v) {
            case "A":
                pos = 0;
                break;
            case "B":
                pos = 1;
                break;
            case "C":
                pos = 2;
                break;
            case "D":
                pos = 3;
                break;
            case "E":
                pos = 4;
                break;
            case "F":
                pos = 5;
                break;
            case "G":
                pos = 6;
                break;
            case "H":
                pos = 7;
                break;
        }
        return pos;
    }

    /**
     * Gives each row a listener that checks its radio, unchecks the previous one and records the
     * row's letter. A tap on the row already checked does nothing, so a choice can be changed but
     * not cleared; tapping row 2 sets answer to C and calls handler.result("C", position).
     */
    private void singleClick() {
        for (LinearLayout l : lls) {
            // Rows are distinct objects, so indexOf yields the row's position; it is copied into a
            // final local for the listener.
            final int index = lls.indexOf(l);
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
                        if (handler != null) {
                            handler.result(answer, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds answer from the checked letters. Example: checking C then A leaves answers as [C,
     * A], sorting gives [A, C] and answer becomes "A,C"; unchecking both empties the list and
     * answer becomes null.
     */
    private void setMultiAnswers(int index, boolean isCheck) {
        if (isCheck)
            answers.add(alphas[index]);
        else
            answers.remove(alphas[index]);
        if (Utils.isEmptyList(answers))
            answer = null;
        else {
            // Sorting makes the string independent of click order, so the same set of letters
            // always yields the same answer.
            Collections.sort(answers);
            String result = "";
            for (int i = 0; i < answers.size(); i++) {
                if (i != 0)
                    result += String.format(",%s", answers.get(i));
                else
                    result += answers.get(i);
            }
            answer = result;
        }
    }

    /**
     * A tap on the row flips its checkbox in code and then recomputes the answer, so each tap
     * toggles; the handler is told even when the last box is cleared and answer is null.
     */
    private void multiClick() {
        for (LinearLayout l : lls) {
            final int index = lls.indexOf(l);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox r = (CheckBox) l.getChildAt(0);
                    r.setChecked(!r.isChecked());
                    setMultiAnswers(index, r.isChecked());
                    if (handler != null) {
                        handler.result(answer, position);
                    }
                }
            });
        }
    }

    /**
     * Same single-choice logic as singleClick, but the answer is the label of row 0 or row 1, the
     * same strings initView shows as the two options.
     */
    private void judgeClick() {
        for (LinearLayout l : lls) {
            final int index = lls.indexOf(l);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton r = (RadioButton) l.getChildAt(0);
                    if (!r.isChecked()) {
                        if (previousRadio != null)
                            previousRadio.setChecked(false);
                        r.setChecked(true);
                        previousRadio = r;
                        if (index == 0)
                            answer = "正确";
                        else
                            answer = "错误";
                        if (handler != null) {
                            handler.result(answer, position);
                        }
                    }
                }
            });
        }
    }

    private void initView() {
        // onCreateView can run again on the same instance after its view was destroyed, and the
        // old rows and their checked letters must not stay in the lists.
        lls.clear();
        answers.clear();
        tvContent.setText(Utils.Value(question.content));
        // A type matching none of the three branches builds no rows; only the content, answer and
        // analysis appear.
        if ("单选题".equals(question.type)) {
            tvType.setText("单选题");
            // Options are split on runs of whitespace, one row per token, so option text
            // containing spaces becomes several rows; a leading space yields an empty first token
            // and an empty row.
            String[] options = question.options.split("\\s+");
            for (int i = 0; i < options.length; i++) {
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                // A square box of size dp with a 10dp gap before the text.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(), size), ScreenUtil.dipToPx(getActivity(), size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(), 10);
                RadioButton rb = new RadioButton(getActivity());
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.drawable.radio_selector);
                rb.setLayoutParams(lp1);
                ll.addView(rb);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(), padding), 0, ScreenUtil.dipToPx(getActivity(), padding));
                ll.setBackgroundResource(R.drawable.mine_click_selector);
                lls.add(ll);
                llContainer.addView(ll);
            }
            // Listeners are attached only after every row is in lls, since singleClick iterates
            // that list.
            singleClick();
            // The past answer is replayed through the row's own listener, so previousRadio and
            // answer are set exactly as for a tap and the handler receives the stored answer
            // again; a past answer of B clicks row 1.
            if (!Utils.isEmpty(pastAnswer))
                lls.get(getPos(pastAnswer)).callOnClick();
        } else if ("多选题".equals(question.type)) {
            tvType.setText("多选题");
            String[] options = question.options.split("\\s+");
            for (int i = 0; i < options.length; i++) {
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(), size), ScreenUtil.dipToPx(getActivity(), size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(), 10);
                CheckBox cb = new CheckBox(getActivity());
                cb.setButtonDrawable(null);
                cb.setBackgroundResource(R.drawable.checkbox_selector);
                cb.setLayoutParams(lp1);
                ll.addView(cb);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);
                ll.setBackgroundResource(R.drawable.mine_click_selector);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(), padding), 0, ScreenUtil.dipToPx(getActivity(), padding));
                lls.add(ll);
                llContainer.addView(ll);
            }
            multiClick();
            if (!Utils.isEmpty(pastAnswer)) {
                // Example: a past answer of "A,C" clicks rows 0 and 2, each click toggling its box
                // on and rebuilding answer to "A,C"; a letter listed twice would toggle its box
                // back off.
                String[] pastAnswers = pastAnswer.split(",");
                for (String item : pastAnswers)
                    lls.get(getPos(item)).callOnClick();
            }
        } else if ("判断题".equals(question.type)) {
            tvType.setText("判断题");
            String[] options = {"正确", "错误"};
            for (int i = 0; i < options.length; i++) {
                String option = options[i];
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(getActivity(), size), ScreenUtil.dipToPx(getActivity(), size));
                lp1.rightMargin = ScreenUtil.dipToPx(getActivity(), 10);
                RadioButton rb = new RadioButton(getActivity());
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.drawable.radio_selector);
                rb.setLayoutParams(lp1);
                ll.addView(rb);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(fontSize);
                tv.setTextColor(getResources().getColor(optionColor));
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setText(option);
                ll.addView(tv);
                ll.setBackgroundResource(R.drawable.mine_click_selector);
                ll.setPadding(0, ScreenUtil.dipToPx(getActivity(), padding), 0, ScreenUtil.dipToPx(getActivity(), padding));
                lls.add(ll);
                llContainer.addView(ll);
            }
            judgeClick();
            if (!Utils.isEmpty(pastAnswer)) {
                // Any stored answer other than the first label selects row 1.
                if (pastAnswer.equals("正确"))
                    lls.get(0).callOnClick();
                else
                    lls.get(1).callOnClick();
            }
        }
        // Disabling runs after the replay, so the stored answer is already shown on rows that no
        // longer take taps.
        if (!edit)
            for (LinearLayout ll : lls)
                ll.setEnabled(false);
        // With attachToRoot true the layout is appended after the option rows and the call returns
        // llContainer itself, so the lookups below search the whole container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_answer, llContainer, true);
        TextView tvAnswer = (TextView) v.findViewById(R.id.tv_answer);
        TextView tvAnalysis = (TextView) v.findViewById(R.id.tv_analysis);
        // The correct answer and analysis are filled in whatever the value of edit.
        tvAnswer.setText("答案：" + question.answer);
        tvAnalysis.setText(Utils.Value(question.analysis));
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields; lls and answers keep the old rows until initView clears
        // them on the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
