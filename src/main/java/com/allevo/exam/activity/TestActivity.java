/*
 * Runs a mock exam over a Test read from the launching intent, showing one question per pager page
 * and keeping the chosen answers in an array indexed like test.questions. Pages report choices
 * back through result, which stores them and refreshes a six-column grid of question numbers
 * inside a slide-up panel. Tapping a number in the grid jumps the pager to that question.
 * Submitting counts unanswered slots and asks for confirmation, then grades locally and sends a
 * PUT to the server. Closing the screen also goes through this submit flow.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.allevo.exam.model.Questions;
import com.allevo.exam.model.Test;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.ReaderViewPager;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

public class TestActivity extends BaseActivity implements ITestAnswer {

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

	@Bind(R.id.top_title)
	TitleLayoutBasic topTitle;
	@Bind(R.id.tv_time)
	TextView tvTime;

	private TopicAdapter topicAdapter;

	/**
	 * One slot per question, null until that question's page reports a choice.
	 */
	private String[] answers;
	/**
	 * This pair and prePosition are used only by the grid tap handler; the page listener keeps its
	 * own pair in prePosition2 and curPosition2.
	 */
	private int curPosition;
	private int prePosition;

	private Test test;
	private int prePosition2;
	private int curPosition2;
	@Bind(R.id.tv_step)
	TextView tvStep;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// init runs after ButterKnife.bind because it reads every bound view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		ButterKnife.bind(this);
		init();
	}

	@OnClick(R.id.iv_next)
	void next() {
		// The pager clamps indices past its last page, so next on the final question leaves it in
		// place.
		int i = readerViewPager.getCurrentItem();
		if (++i < 0) {
			i = 0;
		}
		readerViewPager.setCurrentItem(i, true);
	}

	@OnClick(R.id.iv_previous)
	void previous() {
		// On the first page this asks for index -1, which the pager clamps to 0.
		int i = readerViewPager.getCurrentItem();
		if (--i > test.questions.size() - 1) {
			i = test.questions.size() - 1;
		}
		readerViewPager.setCurrentItem(i, true);
	}

	// Leaving the exam asks for submission first; the real finish happens after the result dialog.
	@Override
	public void finish() {
		// Paths that really close the screen call TestActivity.super.finish, which skips this
		// override; calling finish there would open the submit dialog again.
		submit();
	}

	@OnClick(R.id.bt_submit)
	void submit() {
		int unanswered = 0;
		// Counts null slots, for example 10 questions with 3 nulls gives unanswered = 3.
		for (String answer : answers) {
			if (answer == null)
				unanswered++;
		}
		String content;
		// The confirmation text either says every question is done or names the unanswered count.
		if (unanswered == 0) {
			content = "您所有的题目都已经做完，确定交卷吗？";
		} else {
			content = "您还有" + unanswered + "道题目没有完成，确定交卷吗？";
		}
		new CommonDialog.Builder(this, new CommonDialog.ICommonHandler() {
			@Override
			public void onClickOk(Dialog d) {
				d.dismiss();
				jiaojuan();
			}

			@Override
			public void onClickCancel(Dialog d) {
				d.dismiss();
			}
		}).setTitle("提示").setContent(content).create().show();
	}

	void jiaojuan() {
		int correct_count = 0;
		// A null answer never equals the stored correct answer, so unanswered questions count as
		// wrong.
		for (int i = 0; i < test.questions.size(); i++) {
			Questions q = test.questions.get(i);
			if (q.answer.equals(answers[i])) {
				correct_count ++;
			}
		}
		// Integer percentage, truncated: 7 of 10 gives 70, and 2 of 3 gives 66.
		int rate = correct_count * 100 / test.questions.size();

		// The inherited dialog stays up for the request and is hidden again in ok, no and
		// disconnected.
		dialog.show();
		// The PUT to /test/{id} carries the answers array, the rate and the first question's
		// style.
		Request.build().setContext(this)
				.setMethod(Method.PUT).setUrl("/test/" + test.id)
				.setBody(Body.build()
						.addKvs("answer", answers)
						.addKvs("correct_rate", rate)
						.addKvs("style", test.questions.get(0).style)
						.done())
				.setResponse(new Response() {
					@Override
					public void ok(Header[] headers, Object response) {
						dialog.hide();
						new CommonDialog.Builder(TestActivity.this, new CommonDialog.ICommonHandler() {
							@Override
							public void onClickOk(Dialog d) {
								d.dismiss();
								Intent in = new Intent(TestActivity.this, TestDetailActivity.class);
								// The answers and rate are attached to the test before it goes
								// into the intent, so the detail screen gets the graded attempt.
								test.answer = Arrays.asList(answers);
								test.correct_rate = rate;
								in.putExtra("test", test);
								startActivity(in);
								TestActivity.super.finish();
							}

							@Override
							public void onClickCancel(Dialog d) {
								d.dismiss();
								TestActivity.super.finish();
							}
						}).setOkTitle("试卷回顾").setNoTitle("退出").setTitle("提示").setContent("您这次测试的合格率为："+ rate + "%").create().show();
					}

					@Override
					public void no(Header[] headers, String error) {
						// On failure only the dialog closes, so the exam stays open and can be
						// submitted again.
						dialog.hide();
					}

					@Override
					public void disconnected(Context context) {
						super.disconnected(context);
						dialog.hide();
					}
				}).done();
	}


	private void init() {
		topTitle.setTitle("模拟考试");
		tvTime.setVisibility(View.GONE);

		// test must be set before tvStep, answers and the pager read its questions.
		test = getIntent().getParcelableExtra("test");
		initSlidingUpPanel();
		initList();
		tvStep.setText("1/" + test.questions.size());
		// answers is created after initList so the adapter exists to receive it, and before
		// initReadViewPager because getItem reads it.
		answers = new String[test.questions.size()];
		if (topicAdapter != null) {
			topicAdapter.setDataNum(answers);
		}

		initReadViewPager();
	}

	private void initReadViewPager() {
		readerViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Passing the stored answer lets a page that is rebuilt after scrolling away show
				// the earlier choice again.
				String answer = answers[position];
				return OnlineExamFragment.newInstance(test.questions.get(position), position, answer, TestActivity.this);
			}

			@Override
			public int getCount() {
				return test.questions.size();
			}
		});
		readerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The shadow rests at the pager's right edge and slides left as the drag grows:
				// width 1080 with offset 300 puts it at 780.
				shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				// The step label is 1-based, so position 4 of 20 questions shows 5/20.
				tvStep.setText((position + 1) + "/" + test.questions.size());
				curPosition2 = position;
				// Highlight the new cell, clear the old one, then remember the new one for the
				// next change.
				topicAdapter.notifyCurPosition(curPosition2);
				topicAdapter.notifyPrePosition(prePosition2);
				prePosition2 = curPosition2;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initList() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
		topicAdapter = new TopicAdapter(this);
		list.setLayoutManager(gridLayoutManager);
		list.setAdapter(topicAdapter);
		topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
			@Override
			public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
				curPosition = position;
				// An open panel is collapsed first, so the chosen question is visible after the
				// jump.
				if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
					slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				}
				// The jump has no animation because it may cross many pages.
				readerViewPager.setCurrentItem(position, false);
				topicAdapter.notifyCurPosition(curPosition);
				topicAdapter.notifyPrePosition(prePosition);
				prePosition = curPosition;
			}
		});
	}

	private void initSlidingUpPanel() {
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		// The panel is 80 percent of the display height, so a display 1920 pixels high gives 1536.
		SlidingUpPanelLayout.LayoutParams params = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.8f));
		dragView.setLayoutParams(params);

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
			public void onClick(View view) {
				slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel; only when the panel is already collapsed does it go to
		// the default back handling.
		if (slidingLayout != null && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
				|| slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
			slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void result(String answer, int position) {
		// A later answer for the same position overwrites the earlier one, and only that grid cell
		// is refreshed.
		answers[position] = answer;
		topicAdapter.notifyItemChanged(position);
	}
}
