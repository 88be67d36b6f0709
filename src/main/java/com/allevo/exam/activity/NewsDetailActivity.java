/*
 * Shows one news item passed in under "news". Its content is fetched as raw text and rendered by a
 * header view placed above a comment list, and a pull-to-refresh fetches it again with
 * IgnoreCache. Opening the screen also posts to the item's increase endpoint. Tapping the publish
 * text swaps the comment bar for the input bar, and back swaps them again before leaving. The
 * comment list starts empty and load-more completes at once, so this class fetches no comments.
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
import com.allevo.exam.model.News;
import com.allevo.exam.ui.NewsDetailHeaderView;
import com.allevo.exam.ui.PowerfulRecyclerView;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.prajna.dtboy.http.ResponseRaw;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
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

    private News news;
    private CommentAdapter mCommentAdapter;
    protected NewsDetailHeaderView mHeaderView;

    @OnClick(R.id.tv_publish_comment)
    void publishC() {
        // publishC and onBackPressed toggle the two bars so that one is visible at a time.
        llPublishComment.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With the input bar open, back only swaps the bars back; a second back leaves the screen.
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
        ButterKnife.bind(this);
        init();
    }

    void init() {
        topTitle.setTitle("新闻详情");
        news=getIntent().getParcelableExtra("news");
        List<String> strings = new ArrayList<>();
        // The adapter starts with an empty list that nothing in this class fills, so the list
        // shows only the header.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment,
                strings);
        rvComment.setAdapter(mCommentAdapter);

        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        // setHeaderAndEmpty(true) keeps the header showing while the list is empty, which matters
        // because the article itself lives in the header.
        mCommentAdapter.setHeaderAndEmpty(true);

        Utils.wrapRefresh(flContent);
        flContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The first load passes CacheOnly, while a pull refresh passes IgnoreCache.
        load(CachePolicy.CacheOnly);
        // Both outcomes of the increase POST are ignored. It runs each time init runs, including
        // when the activity is recreated.
        Request.build().setContext(this).setMethod(Method.POST).setUrl(
                "/news/" + news.id +"/increase").setResponse(
                new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
    }

    private void load(CachePolicy policy) {
        Request.build().setContext(this).setUrl(
                "/news/" + news.id +"/content").setCachePolicy(policy).setIsRawResponse(true).setResponseRaw(
                new ResponseRaw() {
                    @Override
                    public void ok(Header[] headers, String response) {
                        // A null body leaves the header unchanged, but the refreshing spinner is
                        // still stopped below.
                        if (response != null) {
                            // The text is stored on the news object so setDetail receives it
                            // together with the item's other fields.
                            news.content=response;
                            mHeaderView.setDetail(news, new NewsDetailHeaderView.LoadWebListener() {
                                @Override
                                public void onLoadFinished() {
                                }
                            });
                        }
                        // Each callback stops the spinner only if it is running, since the first
                        // load starts without one.
                        if (flContent.isRefreshing())
                            flContent.setRefreshing(false);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if (flContent.isRefreshing())
                            flContent.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        super.disconnected(context);
                        if (flContent.isRefreshing())
                            flContent.setRefreshing(false);
                    }
                }).done();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reports load-more as finished at once, since there is no further page to fetch.
        mCommentAdapter.loadMoreComplete();
    }
}
