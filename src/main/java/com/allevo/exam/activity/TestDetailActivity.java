/*
 * Shows a finished test for review: one pager page per question, built from the question, its
 * index and the answer recorded for it, plus a six-column grid in a slide-up panel for jumping to
 * any question. init reads the Test from the launching intent and loads its questions through the
 * request cache when the parcel carries none. It then pads the answer list and only afterwards
 * gives the pager its adapter, because the page count reads test.questions. Swipes and grid taps
 * both tell ReviewAdapter which cell is current and which was previous, and Back collapses an open
 * panel before leaving.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.ReviewAdapter;
import com.allevo.exam.fragment.OnlineTestFragment;
import com.allevo.exam.model.Questions;
import com.allevo.exam.model.Test;
import com.allevo.exam.ui.ReaderViewPager;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

public class TestDetailActivity extends BaseActivity {
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @Bind(R.id.shadowView)
    ImageView shadowView;
    @Bind(R.id.iv_previous)
    ImageView ivPrevious;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.dragView)
    LinearLayout dragView;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    /**
     * Two independent index pairs: prePosition/curPosition follow taps in the grid,
     * prePosition2/curPosition2 follow page selections; each pair keeps the last index it reported
     * so the adapter can be told which cell was previous.
     */
    private int prePosition, curPosition, prePosition2, curPosition2;
    private Test test;
    /**
     * Array copy of test.answer, handed to the grid adapter together with the question list.
     */
    private String[] answers;
    private ReviewAdapter reviewAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // The Test arrives as a Parcelable extra under the key "test"; it must be present, since
        // test.questions is read a few lines later.
        test = getIntent().getParcelableExtra("test");
        // Reuses the exam layout, so the timer is hidden and the submit button only finishes the
        // activity.
        btSubmit.setText("我看完了");
        topTitle.setTitle("试卷回顾");
        tvTime.setVisibility(View.GONE);

        // The grid adapter is created here, before any data is applied, so reviewAdapter is
        // already set when the question list arrives below.
        initSlidingUpPanel();
        initList();

        if (Utils.isEmptyList(test.questions)) {
            // Requested with the CacheOnly policy; no() is empty, so on failure the pager gets no
            // adapter and the step text stays unset.
            Request.build()
                    .setContext(this)
                    .setUrl("/test/" + test.id + "/questions")
                    .setCachePolicy(CachePolicy.CacheOnly)
                    .setResponse(new Response<List<Questions>>() {
                        @Override
                        public void ok(Header[] headers, List<Questions> questions) {
                            test.questions = questions;
                            if (Utils.isEmptyList(test.answer)) {
                                // With no recorded answers, a fixed-size list of nulls as long as
                                // the question list is used, so get(i) on any page returns null
                                // instead of throwing; 20 questions give 20 null entries.
                                test.answer = Arrays.asList(new String[test.questions.size()]);
                            }

                            answers = test.answer.toArray(new String[test.answer.size()]);
                            tvStep.setText(1 + "/" + test.questions.size());

                            if (reviewAdapter != null)
                                reviewAdapter.setDataNum(answers, test.questions);
                            // The adapter is attached only now because getCount and getItem read
                            // test.questions and test.answer, which are filled in just above.
                            initReadViewPager();
                        }

                        @Override
                        public void no(Header[] headers, String s) {
                        }
                    }).done();
        } else {
            if (Utils.isEmptyList(test.answer)) {
                test.answer = Arrays.asList(new String[test.questions.size()]);
            }

            answers = test.answer.toArray(new String[test.answer.size()]);
            tvStep.setText(1 + "/" + test.questions.size());

            if (reviewAdapter != null) reviewAdapter.setDataNum(answers, test.questions);
            initReadViewPager();
        }
    }

    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // FragmentStatePagerAdapter asks for pages only as they are needed, so each
                // question fragment is created on demand; its answer is null when none was
                // recorded.
                String answer = test.answer.get(i);
                return OnlineTestFragment.newInstance(test.questions.get(i), i, answer);
            }

            @Override
            public int getCount() {
                return test.questions.size();
            }
        });

        readerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i1 is the scroll offset in pixels, so the shadow is placed at the pager width
                // minus that offset: a 1080-pixel pager scrolled 300 pixels shifts it 780 pixels.
                shadowView.setTranslationX(readerViewPager.getWidth() - i1);
            }

            @Override
            public void onPageSelected(int i) {
                // Positions are zero-based, so index 2 of 10 shows "3/10".
                tvStep.setText(i + 1 + "/" + test.questions.size());

                curPosition2 = i;
                // The new page is marked current, then the previously selected one is refreshed,
                // and the new index becomes the previous one for the next change.
                reviewAdapter.notifyCurPosition(curPosition2);
                reviewAdapter.notifyPrePosition(prePosition2);
                prePosition2 = curPosition2;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @OnClick(R.id.iv_next)
    void next() {
        int currentItem = readerViewPager.getCurrentItem();
        currentItem++;
        if (currentItem < 0)
            currentItem = 0;
        readerViewPager.setCurrentItem(currentItem, true);
    }

    @OnClick(R.id.iv_previous)
    void previous() {
        int currentItem = readerViewPager.getCurrentItem();
        currentItem--;
        if (currentItem > test.questions.size() - 1)
            currentItem = test.questions.size() - 1;
        readerViewPager.setCurrentItem(currentItem, true);
    }

    @OnClick(R.id.bt_submit)
    void submit() {
        finish();
    }


    private void initList() {
        // Six question cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        reviewAdapter = new ReviewAdapter(this);
        list.setLayoutManager(gridLayoutManager);
        list.setAdapter(reviewAdapter);

        reviewAdapter.setOnTopicClickListener(new ReviewAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ReviewAdapter.ReviewViewHolder topicViewHolder, int i) {
                curPosition = i;
                // An expanded or anchored panel is collapsed so the chosen question comes into
                // view; in any other state the panel is left as it is.
                if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

                // false jumps straight to the page without animating through the ones in between;
                // the pager still reports onPageSelected when the page changes.
                readerViewPager.setCurrentItem(i, false);
                reviewAdapter.notifyCurPosition(curPosition);
                reviewAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
            }
        });
    }

    private void initSlidingUpPanel() {
        @SuppressWarnings("deprecation")
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // The draggable panel takes 80% of the display height, e.g. 1536 pixels on a 1920-pixel
        // display.
        SlidingUpPanelLayout.LayoutParams layoutParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.8f));
        dragView.setLayoutParams(layoutParams);


        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("", "onPanelStateChanged " + newState);
            }
        });
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; in any other panel state it leaves
        // the activity as usual.
        if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
