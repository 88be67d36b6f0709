/*
 * Shows the detail of one notice. The intent supplies the message and its ids, and init builds an
 * empty comment list topped by a header view. The notice content is loaded into that header, first
 * from cache only and then, on pull-to-refresh, ignoring the cache. The notice is also reported to
 * the server as read, and a local MESSAGE broadcast follows only on success. The bottom bar
 * switches between a comment row and a publish panel, and back press closes the panel before it
 * leaves.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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
import com.allevo.exam.model.Message;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.MessageHeaderView;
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

public class MessageDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
{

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
    /**
     * When notice is non-null, markRead sends it in a request body instead of building the path
     * from msgMemberId.
     */
    private String notice;
    private Message message;
    private CommentAdapter mCommentAdapter;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.fl_comment_icon)
    FrameLayout flCommentIcon;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;

    private String msgMemberId;

    protected MessageHeaderView mHeaderView;

    /**
     * Opens the publish panel and hides the comment row; onBackPressed reverses exactly this pair
     * of visibility changes.
     */
    @OnClick(R.id.tv_publish_comment)
    void publishC() {
        llPublishComment.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open publish panel, and the activity only finishes normally when
        // the panel is already hidden.
        if (llPublishComment.getVisibility() == View.VISIBLE) {
            llPublishComment.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // bind must come after setContentView so the ids resolve, and before init, which uses the
        // bound views.
        ButterKnife.bind(this);
        init();
    }


    void init() {
        notice = getIntent().getStringExtra("notice");
        msgMemberId = getIntent().getStringExtra("msgMemberId");
        // message must be present in the intent: load reads message.id and would throw a
        // NullPointerException otherwise.
        message = getIntent().getParcelableExtra("message");

        topTitle.setTitle("消息详情");
        // The adapter starts with an empty list that this class never fills, so only the header
        // view shows content.
        List<String> strings = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, strings);
        rvComment.setAdapter(mCommentAdapter);
        mHeaderView = new MessageHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        // With setHeaderAndEmpty(true) the header stays visible even though the list is empty.
        mCommentAdapter.setHeaderAndEmpty(true);
        Utils.wrapRefresh(flContent);
        flContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The first load reads only the cache, and each swipe refresh repeats it with IgnoreCache
        // to fetch fresh content.
        load(CachePolicy.CacheOnly);
        markRead();
    }

    /**
     * 标示已读
     */
    void markRead(){
        // If notice is set, the POST goes to the placeholder path with notice in the body;
        // otherwise the path embeds msgMemberId, which yields "/notice/null/markread" if that
        // extra was absent.
        Request request = null;
        if(notice!= null){
            request = Request.build().setContext(this).setMethod(Method.POST)
                    .setUrl("/notice/placeholder/markread").setBody(Body.build().addKvs("notice",notice).done());
        }else
            request = Request.build().setContext(this).setMethod(Method.POST)
                    .setUrl("/notice/"+msgMemberId+"/markread");
        request.setResponse(new Response() {

            @Override
            public void ok(Header[] headers, Object response) {
                // Only a successful mark-read notifies local receivers, and the failure branch
                // below does nothing.
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent(BroadCast.MESSAGE));
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void load(CachePolicy policy) {
        // Unlike markRead, no method is set here, and the raw-response flag makes the body arrive
        // as a String.
        Request.build().setContext(this).setUrl("/notice/"+message.id+"/content")
                .setCachePolicy(policy).setIsRawResponse(true)
                .setResponseRaw(new ResponseRaw() {
                    @Override
                    public void ok(Header[] headers, String response) {
                        // A null body leaves the header as it was. Otherwise the text overwrites
                        // content on the message taken from the intent before setDetail renders
                        // it.
                        if(response !=null){
                            message.content = response;
                            mHeaderView.setDetail(message,new MessageHeaderView.LoadWebListener(){
                                @Override
                                public void onLoadFinished() {}
                            });
                        }

                        // Each outcome (ok, no and disconnected) stops the spinner, so a
                        // pull-to-refresh never stays stuck spinning.
                        if(flContent.isRefreshing())
                            flContent.setRefreshing(false);

                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if(flContent.isRefreshing())
                            flContent.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        // The base disconnected handling runs first, then the spinner is stopped
                        // as in the other callbacks.
                        super.disconnected(context);
                        if(flContent.isRefreshing())
                            flContent.setRefreshing(false);
                    }
                }).done();
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request is marked complete at once, and no further comments are fetched.
        mCommentAdapter.loadMoreComplete();
    }
}
