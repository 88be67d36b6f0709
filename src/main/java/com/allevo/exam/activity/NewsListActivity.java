/*
 * Lists the news of one category named by the intent extra "type", showing them in a ListView
 * backed by a list the activity owns. The category picks the title and the request path, and a
 * pull-to-refresh fetches the list again. Tapping an item opens either a web link or the detail
 * screen.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.NewsListAdapter;
import com.allevo.exam.model.News;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_news)
    ListView lvNews;
    @Bind(R.id.srl_news)
    SwipeRefreshLayout srlNews;
    /**
     * Category from the intent; it is used in the URL and to choose the title and the click
     * behaviour.
     */
    private String type;

    private NewsListAdapter newsListAdapter;
    /**
     * Backing list handed to the adapter in init. load clears and refills it in place, so the
     * adapter is notified rather than recreated.
     */
    List<News> newses=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        init();
    }

    private void load(final CachePolicy cachePolicy){
        Request.build().setContext(this).setCachePolicy(cachePolicy).setUrl("/news/" + type).setResponse(new Response<List<News>>() {
            @Override
            public void ok(Header[] headers, List<News> response) {
                // The list is cleared before adding, so an empty or null response leaves it empty
                // rather than showing stale items.
                newses.clear();
                if (Utils.notEmptyList(response)) {
                    newses.addAll(response);
                }
                newsListAdapter.notifyDataSetChanged();
                srlNews.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                srlNews.setRefreshing(false);

            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                srlNews.setRefreshing(false);
            }
        }).done();
    }

    private void init(){
        type=getIntent().getStringExtra("type");
        // Comparing on the literal means a null type falls through to the last branch instead of
        // throwing.
        if("PARTY".equals(type)){
            topTitle.setTitle("党建动态");
        }else if("STATION".equals(type)){
            topTitle.setTitle("车站动态");
        }else{
            topTitle.setTitle("车间动态");
        }
        newsListAdapter=new NewsListAdapter(newses);
        lvNews.setAdapter(newsListAdapter);
        Utils.wrapRefresh(srlNews);
        srlNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only WORKSHOP items can open a link. When the item's url is non-empty it goes to
                // LinkActivity; otherwise it opens NewsDetailActivity like every other category.
                if(type.equals("WORKSHOP")){
                    if(Utils.notEmpty(newsListAdapter.getItem(position).url)){
                        Intent in=new Intent(NewsListActivity.this,LinkActivity.class);
                        in.putExtra("url", newsListAdapter.getItem(position).url);
                        startActivity(in);
                    }else{
                        Intent in=new Intent(NewsListActivity.this,NewsDetailActivity.class);
                        // The News object itself is put in the intent, and NewsDetailActivity
                        // reads it back under the same "news" key.
                        in.putExtra("news", newsListAdapter.getItem(position));
                        startActivity(in);
                    }
                }else{
                    Intent in=new Intent(NewsListActivity.this,NewsDetailActivity.class);
                    in.putExtra("news", newsListAdapter.getItem(position));
                    startActivity(in);
                }

            }
        });
        // The first load uses CacheAndRemote, while a pull refresh uses IgnoreCache.
        load(CachePolicy.CacheAndRemote);
    }
}
