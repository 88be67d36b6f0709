/*
 * Runs a timed online exam for the Exam passed in the launching intent: a pager shows one question
 * per page, a slide-up panel holds a six-column grid of question numbers, and a countdown shows
 * the time left. Page fragments report answers through result() into the answers array, which is
 * saved and restored with the time left when the screen is recreated. The submit button, the back
 * key and the end of the countdown all lead to autoCommit, which posts the answers and, on
 * success, opens the end screen, broadcasts the end of the exam and finishes. Only the button and
 * back key ask for three confirmations first.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.TopicAdapter;
import com.allevo.exam.fragment.ITestAnswer;
import com.allevo.exam.fragment.OnlineExamFragment;
import com.allevo.exam.model.Exam;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.ReaderViewPager;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线考试页面
 * <p>
 * 顶部时间显示部分；左右滑动切换单个题目部分
 */
public class ExamActivity extends BaseActivity implements ITestAnswer {


    /**
     * Read from the intent in init. The rest of the class assumes it has a paper with questions.
     */
    private Exam exam;
    /**
     * Grid taps use this pair, and page swipes use curPosition2 and prePosition2. Each pair is
     * updated only by its own source.
     */
    private int curPosition;
    private int prePosition;
    private int curPosition2;
    private int prePosition2;

    /**
     * Cancelled and cleared in finish and onDestroy, so a screen that is gone cannot reach
     * autoCommit from onFinish.
     */
    private CountDownTimer timer;
    /** Time left on the countdown, kept when the screen is recreated; 0 before the first tick. */
    private long left;

    private TopicAdapter topicAdapter;
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @Bind(R.id.shadowView)
    ImageView shadowView;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.dragView)
    LinearLayout dragView;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;

    /**
     * Holds one slot per question. A null slot means the question is unanswered, and commit counts
     * those slots.
     */
    private String[] answers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ButterKnife.bind(this);
        // This is restored before init, because init uses a positive left to pick the countdown's
        // starting time.
        if (savedInstanceState != null) {
            left = savedInstanceState.getLong("left");
        }
        init();
        // A recreated screen (e.g. turned) goes on with the answers and the time left before.
        if (savedInstanceState != null) {
            String[] given = savedInstanceState.getStringArray("answers");
            // Copies into the new array made by init, one slot for each question. The saved array
            // comes from the same exam, so its length matches.
            System.arraycopy(given, 0, answers, 0, answers.length);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("answers", answers);
        outState.putLong("left", left);
    }

    /**
     * A destroyed screen's countdown must not submit; a recreated screen starts its own in init().
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 结束页面前取消计时器
     */
    @Override
    public void finish() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.finish();
    }

    /**
     * 提交答案并结束考试
     */
    private void autoCommit() {
        // The answers are sent under the key "answer" to /exam/{id}/end-twice. If the server
        // refuses or there is no connection, only the progress dialog is hidden and the exam
        // screen stays open.
        dialog.show();
        Request.build().setContext(this)
                .setMethod(Method.POST)
                .setBody(
                        Body.build()
                                .addKvs("answer", answers)
                                .done()
                )
                .setUrl("/exam/" + exam.id + "/end-twice")
                .setResponse(
                        new Response<Exam>() {

                            @Override
                            public void ok(Header[] headers, Exam response) {
                                // The Exam returned by the server is passed on to the end screen.
                                Intent in = new Intent(ExamActivity.this, EndExamActivity.class);
                                in.putExtra("exam", response);
                                startActivity(in);
                                LocalBroadcastManager.getInstance(ExamActivity.this).sendBroadcast(new Intent(BroadCast.EXAM_END));
                                ExamActivity.this.finish();
                            }

                            @Override
                            public void no(Header[] headers, String response) {
                                dialog.hide();
                            }

                            @Override
                            public void disconnected(Context context) {
                                super.disconnected(context);
                                dialog.hide();
                            }
                        }
                ).done();


    }

    private void commit() {
        // Each null slot counts as an unanswered question. For example, 20 questions with 3 nulls
        // give the message "您还有3道题目没有完成".
        int unanswered = 0;
        for (String str : answers) {
            if (str == null) {
                unanswered++;
            }
        }
        String content;
        if (unanswered == 0) {
            content = "您所有的题目都已经做完，确定交卷吗？";
        } else {
            content = "您还有" + unanswered + "道题目没有完成，确定交卷吗？";
        }
        // The list serves as a counter that the anonymous handler can change, since a local int
        // could not be changed from inside it. Each OK tap adds one entry.
        final List<Integer> times = new ArrayList<>();
        CommonDialog.Builder builder = new CommonDialog.Builder(this, new CommonDialog.ICommonHandler() {
            @Override
            public void onClickOk(Dialog common) {
                times.add(0);
                ((CommonDialog) common).tvTitle.setText(String.format("提示(%d次确认)", (3 - times.size())));
                if (times.size() > 2) {
                    autoCommit();
                    common.dismiss();
                }
            }

            @Override
            public void onClickCancel(Dialog common) {
                // Cancelling throws the count away. The next commit builds a new dialog with a
                // fresh counter, so all three confirmations are needed again.
                common.dismiss();
            }
        });
        builder.setTitle("提示(3次确认)")
                .setContent(content)
                .create()
                .show();
    }

    private void init() {
        exam = getIntent().getParcelableExtra("exam");

        topTitle.setTitle("在线考试");
        // With the back arrow hidden, the only way out is onBackPressed, which collapses the panel
        // or asks to submit.
        topTitle.getTitleBack().setVisibility(View.GONE);

        initSlidingUpPanel();
        // The adapter is made here, before answers exists, so it gets the array later through
        // setDataNum.
        initList();
        // Duration is in minutes. For example, 90 gives 5,400,000 ms, shown each second as seconds
        // left. Time running out submits without confirmation. A recreated screen counts on from
        // the time left.
        timer = new CountDownTimer(left > 0 ? left : exam.paper.duration * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The value is stored on every tick, so onSaveInstanceState keeps a time left that
                // is at most one second old.
                left = millisUntilFinished;
                tvTime.setText(Utils.secToTime((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                autoCommit();
            }
        };
        timer.start();
        tvStep.setText("1/" + exam.paper.questions.size());

        // A fresh array means every question starts unanswered. onCreate then fills it from the
        // saved state if there is one.
        answers = new String[exam.paper.questions.size()];
        if (topicAdapter != null) {
            topicAdapter.setDataNum(answers);
        }

        // The pager is set up last, because getItem reads both answers and exam.
        initReadViewPager();


    }

    /**
     * 下一题
     */
    @OnClick(R.id.iv_next)
    void next() {
        // ViewPager clamps setCurrentItem to its pages, so on the last question the page stays
        // where it is.
        int position = readerViewPager.getCurrentItem();
        if (++position < 0) {
            position = 0;
        }
        readerViewPager.setCurrentItem(position, true);
    }

    /**
     * 上一题
     */
    @OnClick(R.id.iv_previous)
    void previous() {
        // On the first question this gives -1, which ViewPager clamps to 0, so nothing moves.
        int position = readerViewPager.getCurrentItem();
        if (--position > exam.paper.questions.size() - 1) {
            position = exam.paper.questions.size() - 1;
        }
        readerViewPager.setCurrentItem(position, true);
    }


    @OnClick(R.id.bt_submit)
    void submit() {
        commit();
    }


    /**
     * 初始化中间左右切换的ViewPager
     */
    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentStatePagerAdapter destroys off-screen pages and calls getItem again when
                // they return. Passing the stored answer lets a rebuilt page show what was already
                // chosen.
                String answer = answers[position];
                // The activity is passed as the ITestAnswer, so the fragment's answers come back
                // through result.
                return OnlineExamFragment.newInstance(exam.paper.questions.get(position), position, answer, ExamActivity.this);
            }

            @Override
            public int getCount() {
                return exam.paper.questions.size();
            }
        });
        readerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //调整阴影位置，实现滑动过程中的阴影效果
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                //获取当前页面
                tvStep.setText((position + 1) + "/" + exam.paper.questions.size());
                curPosition2 = position;
                //更新题目列表中的当前题与上一题
                topicAdapter.notifyCurPosition(curPosition2);
                // After a swipe from 0 to 1, cell 1 is marked current and cell 0 is refreshed as
                // the previous one. Then prePosition2 becomes 1, ready for the next swipe.
                topicAdapter.notifyPrePosition(prePosition2);
                prePosition2 = curPosition2;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化题目列表
     */
    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this);
        list.setLayoutManager(gridLayoutManager);
        list.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            /**
             * 选中题号
             */
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
                //获取当前点击的position
                curPosition = position;
                // The panel is collapsed only when it is open, so the chosen question in the pager
                // is not hidden behind the grid.
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                                || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                }

                // Jumps to the question with no animation. This still fires onPageSelected, which
                // updates tvStep and the second position pair.
                readerViewPager.setCurrentItem(position, false);
                topicAdapter.notifyCurPosition(curPosition);
                topicAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
            }
        });
    }

    /**
     * 初始化题目列表所在的滑动面板
     */
    private void initSlidingUpPanel() {
        int height = getWindowManager().getDefaultDisplay().getHeight(); //得到屏幕的高度
        // The panel takes 80% of the display height. For example, a 1920 px screen gives a 1536 px
        // panel.
        SlidingUpPanelLayout.LayoutParams layoutParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.8f));
        dragView.setLayoutParams(layoutParams);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });

        // Tapping the faded area above an open panel closes it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key never leaves the exam directly. It first closes an open panel, and
        // otherwise starts the confirmation flow for submitting.
        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            commit();
        }
    }

    @Override
    public void result(String text, int position) {
        // position must be a valid index into answers. Redrawing that grid cell updates its
        // answered state.
        answers[position] = text;
        topicAdapter.notifyItemChanged(position);
    }
}
