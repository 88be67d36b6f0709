/*
 * Shows a finished exam for review. The exam from the intent is reloaded through a cache-only
 * request, and each question becomes a pager page shown with its stored answer. A sliding-up panel
 * holds a six-column grid of question numbers for jumping between questions. onCreate binds the
 * views, then init sets the labels, builds the panel and grid, and sends the request. The pager
 * adapter is attached only when the exam arrives. Grid taps and page changes both pass the current
 * and previous position to the review adapter, and the submit button just closes the screen.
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
import com.allevo.exam.model.Exam;
import com.allevo.exam.ui.ReaderViewPager;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cz.msebera.android.httpclient.Header;

public class ExamDetailActivity extends BaseActivity {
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
     * Starts as the intent's parcel and is replaced by the cached response; the pager adapter
     * reads it each time it builds a page.
     */
    private Exam exam;
    /**
     * The current and previous positions from taps in the question grid; they start at 0.
     */
    private int curPosition, prePosition ;
    /**
     * A separate current and previous pair, kept by page changes in the pager.
     */
    private int curPosition2, prePosition2;
    private ReviewAdapter reviewAdapter;
    /**
     * Array copy of exam.answer, handed to the review adapter together with the question list.
     */
    private String[] answers;

    /**
     * Steps one page back with animation; for example, from page 3 it asks the pager for page 2.
     */
    @OnClick(R.id.iv_previous)
    void previous() {
        int position = readerViewPager.getCurrentItem();
        if (--position > exam.paper.questions.size() - 1) {
            position = exam.paper.questions.size() - 1;
        }
        readerViewPager.setCurrentItem(position, true);
    }

    /**
     * Steps one page forward with animation; for example, from page 3 it asks for page 4.
     */
    @OnClick(R.id.iv_next)
    void next() {
        int position = readerViewPager.getCurrentItem();
        if (++position < 0) {
            position = 0;
        }
        readerViewPager.setCurrentItem(position, true);
    }

    /**
     * Only closes the screen; nothing is sent, since this screen reviews a finished exam.
     */
    @OnClick(R.id.bt_submit)
    void submit() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Binding has to come before init, because init reads the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // The extra must be present, because exam.id builds the request URL below.
        exam = getIntent().getParcelableExtra("exam");
        btSubmit.setText("我看完了");
        topTitle.setTitle("试卷回顾");
        tvTime.setVisibility(View.GONE);
        // initList creates reviewAdapter before the request goes out, so the response callback can
        // normally hand it data.
        initSlidingUpPanel();
        initList();
        //load local test data
        Request.build()
                .setContext(this)
                .setUrl("/exam/" + exam.id)
                .setCachePolicy(CachePolicy.CacheOnly)
                .setResponse(new Response<Exam>() {
                    @Override
                    public void ok(Header[] headers, Exam response) {
                        // If the request reaches no instead, nothing happens: the pager never gets
                        // an adapter and the step label keeps its layout text.
                        exam = response;
                        if (exam != null) {
                            answers = exam.answer
                                    .toArray(new String[exam.answer.size()]);
                        }
                        // The label starts on the first question, so an exam with 20 questions
                        // shows "1/20".
                        tvStep.setText("1/" + exam.paper.questions.size());
                        if (reviewAdapter != null) {
                            reviewAdapter
                                    .setDataNum(answers,
                                            exam.paper.questions);
                        }
                        // The pager is attached only here, so getItem never runs before exam holds
                        // the loaded paper.
                        initReadViewPager();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();


    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand and can drop pages that are off
     * screen, so getItem may run again for the same position.
     */
    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Answers are indexed by question position, so exam.answer needs an entry for
                // every question.
                String answer = exam.answer.get(position);
                return OnlineTestFragment.newInstance(exam.paper.questions.get(position), position, answer);
            }
            @Override
            public int getCount() {
                return exam.paper.questions.size();
            }
        });
        readerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the shadow in from the right edge as a page is dragged; with a width of
                // 1080 and an offset of 300 pixels, translationX is 780.
                shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the fifth of 20 pages shows "5/20".
                tvStep.setText((position + 1) + "/" + exam.paper.questions.size());
                curPosition2 = position;
                // The adapter is told the new position and then the old one, and only after that
                // is the old one replaced, so the next change can report this page as previous.
                reviewAdapter.notifyCurPosition(curPosition2);
                reviewAdapter.notifyPrePosition(prePosition2);
                prePosition2 = curPosition2;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initList() {
        // Six question numbers per row in the panel grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        reviewAdapter = new ReviewAdapter(this);
        list.setLayoutManager(gridLayoutManager);
        list.setAdapter(reviewAdapter);
        reviewAdapter.setOnTopicClickListener(new ReviewAdapter.OnTopicClickListener() {
            @Override
            public void onClick(ReviewAdapter.ReviewViewHolder holder, int position) {
                curPosition = position;
                // An open panel (expanded or anchored) is collapsed first, so the chosen question
                // is visible.
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // Jumping without animation still changes the pager's page, and a change of page
                // also runs onPageSelected, which updates the other position pair.
                readerViewPager.setCurrentItem(position, false);
                reviewAdapter.notifyCurPosition(curPosition);
                reviewAdapter.notifyPrePosition(prePosition);
                prePosition = curPosition;
            }
        });
    }

    private void initSlidingUpPanel() {
        // The panel content is 80% of the display height; on a 1920-pixel-high screen it is 1536
        // pixels tall.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        SlidingUpPanelLayout.LayoutParams layoutParams = new SlidingUpPanelLayout.LayoutParams(SlidingUpPanelLayout.LayoutParams.MATCH_PARENT, (int) (0.8f * screenHeight));
        dragView.setLayoutParams(layoutParams);
        // The slide listener only logs the offsets and states.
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

        // A tap on the faded area outside the panel collapses it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; the screen is left only when the panel is not
        // expanded or anchored.
        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
