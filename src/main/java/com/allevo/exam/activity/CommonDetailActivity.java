/*
 * Shows the detail of one info item. The item's content is fetched as raw text and rendered into a
 * header view placed above a comment list. At startup it reads the title, type and info from the
 * intent, loads the content and posts an increase request for the item. A swipe refresh reloads
 * the content. The comment bar switches between a summary row and a publish panel, and the back
 * key closes the panel first. For the classroom type the time between init and finish is bucketed
 * and reported, and the activity closes only after that request ends.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.CommentAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.ui.CommonHeaderView;
import com.allevo.exam.ui.PowerfulRecyclerView;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.prajna.dtboy.http.ResponseRaw;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CommonDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Accepted values for the "type" extra; the chosen one becomes the first path segment of the
   * content URL and the type field of the increase request. Only DYKT turns on study-time
   * reporting.
   */
  public static final String THJL = "communication";
  public static final String ZDJS = "system";
  public static final String DYFC = "style";
  public static final String DYKT = "classroom";
  public static final String ZTJY = "theme-edu";
  public static final String ZZJS = "org-construction";
  public static final String JTXX = "jitixuexi";

  @Bind(R.id.rv_comment)
  PowerfulRecyclerView rvComment;
  @Bind(R.id.fl_content)
  SwipeRefreshLayout flContent;
  @Bind(R.id.top_title)
  TitleLayoutBasic topTitle;
  @Bind(R.id.ll_publish_comment)
  LinearLayout llPublishComment;
  @Bind(R.id.tv_publish_comment)
  TextView tvPublishComment;
  @Bind(R.id.tv_comment_count)
  TextView tvCommentCount;
  @Bind(R.id.fl_comment_icon)
  FrameLayout flCommentIcon;
  @Bind(R.id.ll_comment)
  LinearLayout llComment;

  private String type;
  private String title;
  /**
   * Comes from the "info" extra; init and load both read info.id, so the launching intent must
   * carry a non-null info.
   */
  private Info info;
  protected CommonHeaderView mHeaderView;
  private CommentAdapter mCommentAdapter;
  /**
   * start is set only for DYKT, and finish reads it only for that type, so it is never read while
   * still zero.
   */
  private long start;
  private long end;

  /**
   * Swaps the summary row for the publish panel; onBackPressed reverses exactly this swap.
   */
  @OnClick(R.id.tv_publish_comment)
  void publishC() {
    llPublishComment.setVisibility(View.VISIBLE);
    llComment.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open publish panel and only leaves the activity when the panel is
    // already hidden.
    if (llPublishComment.getVisibility() == View.VISIBLE) {
      llPublishComment.setVisibility(View.GONE);
      llComment.setVisibility(View.VISIBLE);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news_detail);
    // Must follow setContentView so the ids resolve, and precede init, which uses the bound fields
    // right away.
    ButterKnife.bind(this);
    init();
  }

  void init() {
    title = getIntent().getStringExtra("title");
    type = getIntent().getStringExtra("type");
    info = getIntent().getParcelableExtra("info");
    // The screen title is the passed title with a fixed suffix appended; a missing extra shows as
    // "null" followed by the suffix.
    topTitle.setTitle(title + "详情");
    if (DYKT.equals(type)) start = System.currentTimeMillis();

    // The comment list starts empty, and onLoadMoreRequested completes at once, so nothing fills
    // it on this screen.
    List<String> strings = new ArrayList<>();
    mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, strings);
    rvComment.setAdapter(mCommentAdapter);
    mHeaderView = new CommonHeaderView(this);
    mCommentAdapter.addHeaderView(mHeaderView);
    // Keeps the header with the content visible even while the list shows its empty state.
    mCommentAdapter.setHeaderAndEmpty(true);
    Utils.wrapRefresh(flContent);
    flContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        load(CachePolicy.IgnoreCache);
      }
    });
    // The first load passes CacheOnly, and a pull-to-refresh passes IgnoreCache.
    load(CachePolicy.CacheOnly);
    // Both callbacks are empty, so the result of this request does not affect the screen.
    Request.build()
        .setContext(this)
        .setMethod(Method.POST)
        .setUrl("/info/" + info.id + "/increase")
        .setBody(Body.build().addKvs("type", type).done())
        .setResponse(new Response() {
          @Override
          public void ok(Header[] headers, Object response) {
          }

          @Override
          public void no(Header[] headers, String error) {
          }
        })
        .done();
  }

  /**
   * Every callback stops the refresh spinner if it is running, so a failed or offline reload does
   * not leave it spinning.
   */
  void load(CachePolicy cachePolicy) {
    Request.build()
        .setContext(this)
        .setUrl("/" + type + "/" + info.id + "/content")
        .setCachePolicy(cachePolicy)
        .setIsRawResponse(true)
        .setResponseRaw(new ResponseRaw() {
          @Override
          public void ok(Header[] headers, String response) {
            if (response != null) {
              // A null body leaves the previous content and header untouched; otherwise the
              // content is stored on info and re-rendered with the current type.
              info.content = response;
              mHeaderView.setDetail(info, type, new CommonHeaderView.LoadWebListener() {
                @Override
                public void onLoadFinished() {

                }
              });
            }
            if (flContent.isRefreshing()) flContent.setRefreshing(false);
          }

          @Override
          public void no(Header[] headers, String error) {
            if (flContent.isRefreshing()) flContent.setRefreshing(false);
          }

          @Override
          public void disconnected(Context context) {
            super.disconnected(context);
            if (flContent.isRefreshing()) flContent.setRefreshing(false);
          }
        })
        .done();
  }

  @Override
  public void finish() {
    if (DYKT.equals(type)) {
      end = System.currentTimeMillis();
      long duration = 0;
      // Whole minutes come from integer division. Example: 750000 ms elapsed gives 12 minutes,
      // which falls in 10–29, so duration is 30. Under 3 minutes gives 0, and the activity closes
      // without reporting.
      long minutes = (end - start) / (60 * 1000L);
      if (minutes >= 3 && minutes < 10) {
        duration = 10;
      } else if (minutes >= 10 && minutes < 30) {
        duration = 30;
      } else if (minutes >= 30) {
        duration = 60;
      }
      if (duration != 0) {
        // The activity stays open until this request ends; each of the three callbacks then closes
        // it, whatever the result.
        Request.build()
            .setContext(this)
            .setMethod(Method.POST)
            .setUrl("/study/" + Utils.getCurrentId() + "/inc")
            .setBody(Body.build()
                .addKvs("duration", duration)
                .done())
            .setResponse(new Response() {
              @Override
              public void ok(Header[] headers, Object response) {
                // Qualified super calls the base finish, not this override, so the time is not
                // measured and reported a second time.
                CommonDetailActivity.super.finish();
              }

              @Override
              public void no(Header[] headers, String error) {
                CommonDetailActivity.super.finish();
              }

              @Override
              public void disconnected(Context context) {
                CommonDetailActivity.super.finish();
              }
            })
            .done();
      } else {
        super.finish();
      }
    } else {
      super.finish();
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // No comment pages are fetched, so each load-more request is marked done at once.
    mCommentAdapter.loadMoreComplete();
  }
}
