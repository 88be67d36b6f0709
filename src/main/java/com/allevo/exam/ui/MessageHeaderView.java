/*
 * Inflates the notice header layout into itself and binds its title and web view in the
 * constructor, so setDetail can be called at once. setDetail shows the message's text as the title
 * and loads its content, wrapped in a small HTML page, into the web view. When that page finishes
 * loading, the listener is told.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Message;

/**
 * Header of a notice's detail screen: its summary and its body as a web page.
 */
public class MessageHeaderView extends FrameLayout {
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.wv_content)
    WebView mWvContent;

    public MessageHeaderView(Context context) {
        this(context, null);
    }

    public MessageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.message_header_detail, this);
        ButterKnife.bind(this, this);
    }

    private LoadWebListener mWebListener;

    public void setDetail(Message message, LoadWebListener listener) {
        mWebListener = listener;
        mTvTitle.setText(message.text);
        // The viewport meta fits the page to the screen width, and the style makes every image as
        // wide as the view, with its height kept in proportion.
        String html = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>\n</head>\n<body>\n"
                + "<style>img{width:100%!important;height:auto!important}</style>"
                + message.content + "</body></html>";
        // A null base URL loads the string itself as the page, decoded as UTF-8.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // onPageFinished reads the listener from the field, so the listener from the latest
        // setDetail call is the one told.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
    }

    //加载完成回调
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
