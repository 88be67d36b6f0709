/*
 * Shows a news article's title, its author with the read count, and its HTML body in a web view.
 * setDetail enables JavaScript and gives the page a ShowPicRelation object under the name
 * imgBridge. It then loads the content in a page that fits images to the width. When the page
 * finishes, injected script sends every image URL to the bridge and makes a tap on an image open
 * the viewer, and then the listener is told. Links that the page would follow open in LinkActivity
 * instead.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.activity.LinkActivity;
import com.allevo.exam.model.News;

/**
 * The body of a news article above its comments: title, author and reads, the html content.
 */
public class NewsDetailHeaderView extends FrameLayout {
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.wv_content)
    WebView mWvContent;
    private Context mContext;
    /**
     * The name under which the page's script reaches the ShowPicRelation bridge; the injected
     * script builds its window.imgBridge calls from it.
     */
    private static final String NICK = "imgBridge";
    private LoadWebListener mWebListener;

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(getContext(), R.layout.zdjs_header_detail, this);
        ButterKnife.bind(this, this);
    }

    public void setDetail(News news, LoadWebListener listener) {
        mWebListener = listener;
        mTvTitle.setText(news.title);
        // Shows the author, two spaces, 阅读 and the read count; a null author prints as "null"
        // because of the "" + concatenation.
        tvInfo.setText(String.format("%s  阅读 %d", "" + news.author, news.read_count));
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // Must be in place before the page loads, since the script run in onPageFinished calls it.
        mWvContent.addJavascriptInterface(new ShowPicRelation(mContext), NICK);
        String html = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>\n</head>\n<body>\n"
                + "<style>img{width:100%!important;height:auto!important}</style>"
                + news.content + "</body></html>";
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Collects each image's src into one string with a ";" after each, such as
                // a.png;b.png;, and sends it to getImgArray. It also sets each image's click to
                // call openImg with that image's src.
                view.loadUrl("javascript:(function(){var l=\"\";var imgs=document.getElementsByTagName(\"img\");"
                        + "for(var i=0;i<imgs.length;i++){l=l+imgs[i].src+\";\";"
                        + "imgs[i].onclick=function(){window." + NICK + ".openImg(this.src);}}"
                        + "window." + NICK + ".getImgArray(l);})()");
                // The listener is told after the image script has been started.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent in = new Intent(mContext, LinkActivity.class);
                in.putExtra("url", url);
                mContext.startActivity(in);
                // Returning true stops the web view from loading the link itself; the URL goes to
                // LinkActivity as the "url" extra.
                return true;
            }
        });
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }
}
