/*
 * Drives the home tab. onCreateView inflates the layout, binds views through ButterKnife and calls
 * init, which sets up the notice marquee, pull-to-refresh and banner carousel and then requests
 * the home feed. loadNews posts one request; its ok callback stores the response in newsHome,
 * refills the shared banners list, and fills the party, station and workshop sections with up to
 * two entries each plus a 'more' link. Pull-to-refresh and a local NEWS_ADD broadcast both reload
 * while bypassing the cache. onDestroyView unregisters the receiver and unbinds, after which
 * pending callbacks see srlHome as null and return.
 */
package com.allevo.exam.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.DangyuanfengcaiActivity;
import com.allevo.exam.activity.JitixuexiActivity;
import com.allevo.exam.activity.LSHYKActivity;
import com.allevo.exam.activity.LilunxuexiActivity;
import com.allevo.exam.activity.LinkActivity;
import com.allevo.exam.activity.MessageDetailActivity;
import com.allevo.exam.activity.NewsDetailActivity;
import com.allevo.exam.activity.NewsListActivity;
import com.allevo.exam.activity.PartyZuzhijiansheActivity;
import com.allevo.exam.activity.THJLActivity;
import com.allevo.exam.activity.ZDJSActivity;
import com.allevo.exam.activity.ZhutijiaoyuActivity;
import com.allevo.exam.activity.ZuzhijiansheActivity;
import com.allevo.exam.model.Banner;
import com.allevo.exam.model.News;
import com.allevo.exam.model.NewsHome;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps newsHome across view recreation, because onDestroyView clears the bound views but not the
 * loaded data.
 */
public class HomeFragment extends Fragment {

    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ll_system_edu)
    LinearLayout llSystemEdu;
    @Bind(R.id.ll_system_course)
    LinearLayout llSystemCourse;
    @Bind(R.id.ll_system_style)
    LinearLayout llSystemStyle;
    @Bind(R.id.ll_system_org)
    LinearLayout llSystemOrg;
    @Bind(R.id.ll_member_learn)
    LinearLayout llMemberLearn;
    @Bind(R.id.ll_member_exam)
    LinearLayout llMemberExam;
    @Bind(R.id.ll_member_honest)
    LinearLayout llMemberHonest;
    /**
     * Declared as a RelativeLayout while its siblings are LinearLayouts. The layout's view at this
     * id must match, or binding throws.
     */
    @Bind(R.id.ll_member_youth)
    RelativeLayout llMemberYouth;
    @Bind(R.id.iv_party_pic_1)
    ImageView ivPartyPic1;
    @Bind(R.id.tv_party_title_1)
    TextView tvPartyTitle1;
    @Bind(R.id.tv_party_author_1)
    TextView tvPartyAuthor1;
    @Bind(R.id.tv_party_read_1)
    TextView tvPartyRead1;
    @Bind(R.id.rl_party_msg_1)
    RelativeLayout rlPartyMsg1;
    @Bind(R.id.iv_party_pic_2)
    ImageView ivPartyPic2;
    @Bind(R.id.tv_party_title_2)
    TextView tvPartyTitle2;
    @Bind(R.id.tv_party_author_2)
    TextView tvPartyAuthor2;
    @Bind(R.id.tv_party_read_2)
    TextView tvPartyRead2;
    @Bind(R.id.rl_party_msg_2)
    RelativeLayout rlPartyMsg2;
    @Bind(R.id.ll_party_more)
    LinearLayout llPartyMore;
    @Bind(R.id.iv_station_pic_1)
    ImageView ivStationPic1;
    @Bind(R.id.tv_station_title_1)
    TextView tvStationTitle1;
    @Bind(R.id.tv_station_author_1)
    TextView tvStationAuthor1;
    @Bind(R.id.tv_station_read_1)
    TextView tvStationRead1;
    @Bind(R.id.rl_station_msg_1)
    RelativeLayout rlStationMsg1;
    @Bind(R.id.iv_station_pic_2)
    ImageView ivStationPic2;
    @Bind(R.id.tv_station_title_2)
    TextView tvStationTitle2;
    @Bind(R.id.tv_station_author_2)
    TextView tvStationAuthor2;
    @Bind(R.id.tv_station_read_2)
    TextView tvStationRead2;
    @Bind(R.id.rl_station_msg_2)
    RelativeLayout rlStationMsg2;
    @Bind(R.id.ll_station_more)
    LinearLayout llStationMore;
    @Bind(R.id.iv_workshop_pic_1)
    ImageView ivWorkshopPic1;
    @Bind(R.id.tv_workshop_title_1)
    TextView tvWorkshopTitle1;
    @Bind(R.id.tv_workshop_author_1)
    TextView tvWorkshopAuthor1;
    @Bind(R.id.tv_workshop_read_1)
    TextView tvWorkshopRead1;
    @Bind(R.id.rl_workshop_msg_1)
    RelativeLayout rlWorkshopMsg1;
    @Bind(R.id.iv_workshop_pic_2)
    ImageView ivWorkshopPic2;
    @Bind(R.id.tv_workshop_title_2)
    TextView tvWorkshopTitle2;
    @Bind(R.id.tv_workshop_author_2)
    TextView tvWorkshopAuthor2;
    @Bind(R.id.tv_workshop_read_2)
    TextView tvWorkshopRead2;
    @Bind(R.id.rl_workshop_msg_2)
    RelativeLayout rlWorkshopMsg2;
    @Bind(R.id.ll_workshop_more)
    LinearLayout llWorkshopMore;
    @Bind(R.id.ll_party_empty)
    LinearLayout llPartyEmpty;
    @Bind(R.id.ll_station_empty)
    LinearLayout llStationEmpty;
    @Bind(R.id.ll_workshop_empty)
    LinearLayout llWorkshopEmpty;
    /**
     * Besides showing the spinner, its null check after unbind is the signal the loadNews
     * callbacks use to stop early.
     */
    @Bind(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    @Bind(R.id.sv_home)
    ScrollView svHome;
    @Bind(R.id.rpv_main)
    RollPagerView rpvMain;
    @Bind(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @Bind(R.id.rl_workshop)
    RelativeLayout rlWorkshop;

    /**
     * Last successful home response. It is null until the first ok callback, and the notice and
     * section click handlers read it to find the tapped item.
     */
    private NewsHome newsHome;

    /**
     * Root of the inflated layout, returned from onCreateView.
     */
    private View view;

    /**
     * Created in each init call. ok notifies it after banners has been refilled.
     */
    private BannerAdapter adapter;
    /**
     * Shared with BannerAdapter and the banner click listener. It is cleared and refilled in
     * place, never replaced, so both always index the same list that the adapter last reported.
     */
    private List<Banner> banners = new ArrayList<Banner>();

    /**
     * Binding must come before init, because init immediately uses bound fields such as srlHome
     * and rpvMain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would give the view a second parent.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * These handlers are reached through the binder's debounced listeners on the main thread. The
     * first few only start a fixed activity and read no loaded data.
     */
    @OnClick(R.id.ll_system_edu)
    void zhidujianshe() {
        Intent in = new Intent(getActivity(), ZDJSActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.ll_system_course)
    void zhutijiaoyu() {
        Intent in = new Intent(getActivity(), ZhutijiaoyuActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.ll_system_style)
    void sanhuiyike() {
        Intent in = new Intent(getActivity(), LSHYKActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.ll_system_org)
    void dangyuanfengcai() {
        Intent in = new Intent(getActivity(), DangyuanfengcaiActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.ll_member_learn)
    void dangyuanketang() {
        Intent in = new Intent(getActivity(), LilunxuexiActivity.class);
        startActivity(in);
    }

    /**
     * Chooses between two activities using the value returned by Utils.getOrgType().
     */
    @OnClick(R.id.ll_member_exam)
    void zuzhijianshe() {
        // Calling equals on the literal sends a null org type to the else branch instead of
        // throwing.
        if ("PARTY_COMMITTEE".equals(Utils.getOrgType())) {
            Intent in = new Intent(getActivity(), PartyZuzhijiansheActivity.class);
            startActivity(in);
        } else {
            Intent in = new Intent(getActivity(), ZuzhijiansheActivity.class);
            startActivity(in);
        }
    }

    @OnClick(R.id.ll_member_honest)
    void taolunzhuanqu() {
        Intent in = new Intent(getActivity(), THJLActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.ll_member_youth)
    void jitixuexi() {
        Intent in = new Intent(getActivity(), JitixuexiActivity.class);
        startActivity(in);
    }

    /**
     * Both guards are needed: a tap can arrive before any response, and a response may carry no
     * notice. In either case the tap does nothing.
     */
    @OnClick(R.id.ll_notice)
    void notice() {
        if (newsHome != null && newsHome.notice != null) {
            Intent in = new Intent(getActivity(), MessageDetailActivity.class);
            // The notice id and the whole notice object travel under separate keys, so the
            // notice's type must be storable as an Intent extra.
            in.putExtra("notice", newsHome.notice.id);
            in.putExtra("message", newsHome.notice);
            startActivity(in);
        }
    }

    /**
     * Runs every time the view is created, so each call registers the receiver again. The
     * unregister in onDestroyView keeps registrations paired.
     */
    void init() {
        // Shows the device time in MM-dd-HH:mm form; for example, 3 March at 14:05 reads
        // 03-03-14:05. It is set once here, and later loads do not update it.
        tvNoticeTime.setText(Utils.timeStampToString(System.currentTimeMillis(), "MM-dd-HH:mm"));
        Utils.wrapRefresh(srlHome);
        // Starts the marquee with no notice text before any data has arrived.
        setTextMarquee(tvNotice, null);
        // A manual pull bypasses the cache to fetch server data. The spinner it starts is cleared
        // by whichever of ok, no or disconnected runs.
        srlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(CachePolicy.IgnoreCache);
            }
        });

        // The adapter reads the outer banners list on every call, so it always sees whatever ok
        // last put there.
        adapter = new BannerAdapter(rpvMain);
        // Disable pull-to-refresh while the banner is being touched
        rpvMain.iHomeTop = new RollPagerView.IHomeTop() {
            @Override
            public void touch() {
                srlHome.setEnabled(false);
            }

            // Re-enables pull-to-refresh when the finger leaves the banner. Without this half of
            // the pair, refresh would stay disabled after the first banner touch.
            @Override
            public void distouch() {
                srlHome.setEnabled(true);
            }
        };
        rpvMain.setAnimationDurtion(1000);
        rpvMain.setHintView(null);
        // position indexes the shared banners list directly. A banner whose url is null is ignored
        // rather than opening the link screen.
        rpvMain.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = banners.get(position).url;
                if (url != null) {
                    Intent in = new Intent(getActivity(), LinkActivity.class);
                    in.putExtra("url", url);
                    startActivity(in);
                }
            }
        });
        // Attached while banners may still be empty; ok fills the list later and notifies the
        // adapter.
        rpvMain.setAdapter(adapter);
        // The first load uses CacheAndRemote, unlike the refresh and broadcast paths, which pass
        // IgnoreCache.
        loadNews(CachePolicy.CacheAndRemote);

        // Any component sending BroadCast.NEWS_ADD through LocalBroadcastManager triggers a
        // cache-bypassing reload.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter(BroadCast.NEWS_ADD)
        );
    }

    /**
     * One instance per fragment, so registration in init and unregistration in onDestroyView refer
     * to the same object across view recreations.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNews(CachePolicy.IgnoreCache);
        }
    };

    /**
     * Builds the path from Utils.getCurrentId(); for example, id 42 gives /news/42/home. The
     * result goes to exactly one of the three callbacks below. Those callbacks may run after the
     * view is destroyed, so each one checks srlHome first.
     */
    private void loadNews(CachePolicy policy) {
        Request.build()
                .setContext(getActivity())
                .setUrl("/news/" + Utils.getCurrentId() + "/home")
                .setCachePolicy(policy)
                .setResponse(new Response<NewsHome>() {
                    @Override
                    public void ok(Header[] headers, NewsHome response) {
                        // After ButterKnife.unbind every bound field is null, so this return stops
                        // writes to views that no longer exist.
                        if (srlHome == null) return;
                        // Stored before the views are filled, so the click handlers index the same
                        // lists that the rows display.
                        newsHome = response;
                        if (newsHome.notice != null) {
                            setTextMarquee(tvNotice, newsHome.notice.text);
                        } else {
                            setTextMarquee(tvNotice, null);
                        }

                        // A null or empty banner list leaves the carousel with zero real items.
                        if (Utils.isEmptyList(newsHome.banners)) {
                            banners.clear();
                        } else {
                            banners.clear();
                            banners.addAll(newsHome.banners);
                        }
                        // Must follow the list update so that getRealCount and getView see the new
                        // entries.
                        adapter.notifyDataSetChanged();

                        // Every section follows the same rules for its own list. Null or empty
                        // shows only the empty placeholder; one item shows row 1; two show rows 1
                        // and 2; more than two also show the 'more' link. For example, five
                        // parties show entries 0 and 1 plus 'more'.
                        if (Utils.isEmptyList(response.parties)) {
                            rlPartyMsg1.setVisibility(View.GONE);
                            rlPartyMsg2.setVisibility(View.GONE);
                            llPartyMore.setVisibility(View.GONE);
                            llPartyEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llPartyEmpty.setVisibility(View.GONE);
                            if (response.parties.size() > 2) {
                                rlPartyMsg1.setVisibility(View.VISIBLE);
                                rlPartyMsg2.setVisibility(View.VISIBLE);
                                llPartyMore.setVisibility(View.VISIBLE);
                            } else if (response.parties.size() == 2) {
                                rlPartyMsg1.setVisibility(View.VISIBLE);
                                rlPartyMsg2.setVisibility(View.VISIBLE);
                                llPartyMore.setVisibility(View.GONE);
                            } else {
                                rlPartyMsg1.setVisibility(View.VISIBLE);
                                rlPartyMsg2.setVisibility(View.GONE);
                                llPartyMore.setVisibility(View.GONE);
                            }

                            // Exactly one item fills row 1 only. Any larger count fills rows 1 and
                            // 2 from indexes 0 and 1, and entries past index 1 are not displayed
                            // here.
                            if (response.parties.size() == 1) {
                                News news1 = response.parties.get(0);
                                tvPartyTitle1.setText(news1.title);
                                tvPartyAuthor1.setText(news1.author);
                                // The read count is appended to a fixed label; for example,
                                // read_count 12 shows the label followed by 12.
                                tvPartyRead1.setText("阅读" + String.valueOf(news1.read_count));
                                // The icon goes through Utils.Value and gets a fixed image-style
                                // query appended before loading. no_icon shows until the image
                                // arrives.
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivPartyPic1);
                            } else {
                                News news1 = response.parties.get(0);
                                News news2 = response.parties.get(1);
                                tvPartyTitle1.setText(news1.title);
                                tvPartyAuthor1.setText(news1.author);
                                tvPartyRead1.setText("阅读" + String.valueOf(news1.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivPartyPic1);

                                tvPartyTitle2.setText(news2.title);
                                tvPartyAuthor2.setText(news2.author);
                                tvPartyRead2.setText("阅读" +String.valueOf(news2.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news2.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivPartyPic2);
                            }

                        }

                        // Stations follow the same visibility and fill rules as parties, using the
                        // station views.
                        if (Utils.isEmptyList(response.stations)) {
                            rlStationMsg1.setVisibility(View.GONE);
                            rlStationMsg2.setVisibility(View.GONE);
                            llStationMore.setVisibility(View.GONE);
                            llStationEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llStationEmpty.setVisibility(View.GONE);
                            if (response.stations.size() > 2) {
                                rlStationMsg1.setVisibility(View.VISIBLE);
                                rlStationMsg2.setVisibility(View.VISIBLE);
                                llStationMore.setVisibility(View.VISIBLE);
                            } else if (response.stations.size() == 2) {
                                rlStationMsg1.setVisibility(View.VISIBLE);
                                rlStationMsg2.setVisibility(View.VISIBLE);
                                llStationMore.setVisibility(View.GONE);
                            } else {
                                rlStationMsg1.setVisibility(View.VISIBLE);
                                rlStationMsg2.setVisibility(View.GONE);
                                llStationMore.setVisibility(View.GONE);
                            }

                            if (response.stations.size() == 1) {
                                News news1 = response.stations.get(0);
                                tvStationTitle1.setText(news1.title);
                                tvStationAuthor1.setText(news1.author);
                                tvStationRead1.setText("阅读" + String.valueOf(news1.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivStationPic1);

                            } else {
                                News news1 = response.stations.get(0);
                                News news2 = response.stations.get(1);
                                tvStationTitle1.setText(news1.title);
                                tvStationAuthor1.setText(news1.author);
                                tvStationRead1.setText("阅读" + String.valueOf(news1.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivStationPic1);

                                tvStationTitle2.setText(news2.title);
                                tvStationAuthor2.setText(news2.author);
                                tvStationRead2.setText("阅读" +String.valueOf(news2.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news2.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivStationPic2);
                            }
                        }

                        // Workshops follow the same rules. Their rows differ only in the click
                        // handlers, which may open a link instead of a detail screen.
                        if (Utils.isEmptyList(response.workshops)) {
                            rlWorkshopMsg1.setVisibility(View.GONE);
                            rlWorkshopMsg2.setVisibility(View.GONE);
                            llWorkshopMore.setVisibility(View.GONE);
                            llWorkshopEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llWorkshopEmpty.setVisibility(View.GONE);
                            if (response.workshops.size() > 2) {
                                rlWorkshopMsg1.setVisibility(View.VISIBLE);
                                rlWorkshopMsg2.setVisibility(View.VISIBLE);
                                llWorkshopMore.setVisibility(View.VISIBLE);
                            } else if (response.workshops.size() == 2) {
                                rlWorkshopMsg1.setVisibility(View.VISIBLE);
                                rlWorkshopMsg2.setVisibility(View.VISIBLE);
                                llWorkshopMore.setVisibility(View.GONE);
                            } else {
                                rlWorkshopMsg1.setVisibility(View.VISIBLE);
                                rlWorkshopMsg2.setVisibility(View.GONE);
                                llWorkshopMore.setVisibility(View.GONE);
                            }

                            if (response.workshops.size() == 1) {
                                News news1 = response.workshops.get(0);
                                tvWorkshopTitle1.setText(news1.title);
                                tvWorkshopAuthor1.setText(news1.author);
                                tvWorkshopRead1.setText("阅读" + String.valueOf(news1.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivWorkshopPic1);

                            } else {
                                News news1 = response.workshops.get(0);
                                News news2 = response.workshops.get(1);
                                tvWorkshopTitle1.setText(news1.title);
                                tvWorkshopAuthor1.setText(news1.author);
                                tvWorkshopRead1.setText("阅读" + String.valueOf(news1.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news1.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivWorkshopPic1);

                                tvWorkshopTitle2.setText(news2.title);
                                tvWorkshopAuthor2.setText(news2.author);
                                tvWorkshopRead2.setText("阅读" +String.valueOf(news2.read_count));
                                Glide.with(getActivity())
                                        .load(Utils.Value(news2.icon) + "?x-oss-process=style/sq-300")
                                        .centerCrop()
                                        .placeholder(R.drawable.no_icon)
                                        .into(ivWorkshopPic2);
                            }
                        }

                        // The spinner stops only after every section has been filled.
                        srlHome.setRefreshing(false);
                    }

                    // On an error response the views keep whatever the previous load showed; only
                    // the spinner stops.
                    @Override
                    public void no(Header[] headers, String error) {
                        if (srlHome == null) return;
                        srlHome.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        if (srlHome == null) return;
                        // The base disconnected handling runs only while the view still exists,
                        // and before the spinner is stopped.
                        super.disconnected(context);
                        srlHome.setRefreshing(false);
                    }
                })
                .done();
    }

    /**
     * Assumes newsHome holds at least one party. ok makes this row visible only when that is true.
     */
    @OnClick(R.id.rl_party_msg_1)
    void partyMsg1() {
        Intent in = new Intent(getActivity(), NewsDetailActivity.class);
        in.putExtra("news", newsHome.parties.get(0));
        startActivity(in);
    }

    /**
     * Uses index 1, which ok exposes only when the list has two or more entries.
     */
    @OnClick(R.id.rl_party_msg_2)
    void partyMsg2() {
        Intent in = new Intent(getActivity(), NewsDetailActivity.class);
        in.putExtra("news", newsHome.parties.get(1));
        startActivity(in);
    }

    /**
     * The type string tells the list screen which section to show. The station and workshop links
     * pass their own values.
     */
    @OnClick(R.id.ll_party_more)
    void partyMore() {
        Intent in = new Intent(getActivity(), NewsListActivity.class);
        in.putExtra("type", "PARTY");
        startActivity(in);
    }

    /**
     * Same precondition as partyMsg1, applied to the station list.
     */
    @OnClick(R.id.rl_station_msg_1)
    void stationMsg1() {
        Intent in = new Intent(getActivity(), NewsDetailActivity.class);
        in.putExtra("news", newsHome.stations.get(0));
        startActivity(in);
    }

    @OnClick(R.id.rl_station_msg_2)
    void stationMsg2() {
        Intent in = new Intent(getActivity(), NewsDetailActivity.class);
        in.putExtra("news", newsHome.stations.get(1));
        startActivity(in);
    }

    @OnClick(R.id.ll_station_more)
    void stationMore() {
        Intent in = new Intent(getActivity(), NewsListActivity.class);
        in.putExtra("type", "STATION");
        startActivity(in);
    }

    /**
     * A workshop entry with a non-empty url opens in the link screen. Otherwise the whole entry
     * goes to the detail screen, as with parties and stations.
     */
    @OnClick(R.id.rl_workshop_msg_1)
    void workshopMsg1() {
        if (Utils.notEmpty(newsHome.workshops.get(0).url)) {
            Intent in = new Intent(getActivity(), LinkActivity.class);
            in.putExtra("url", newsHome.workshops.get(0).url);
            startActivity(in);
        } else {
            Intent in = new Intent(getActivity(), NewsDetailActivity.class);
            in.putExtra("news", newsHome.workshops.get(0));
            startActivity(in);
        }
    }

    /**
     * Same choice as workshopMsg1, for the entry at index 1.
     */
    @OnClick(R.id.rl_workshop_msg_2)
    void workshopMsg2() {
        if (Utils.notEmpty(newsHome.workshops.get(1).url)) {
            Intent in = new Intent(getActivity(), LinkActivity.class);
            in.putExtra("url", newsHome.workshops.get(1).url);
            startActivity(in);
        } else {
            Intent in = new Intent(getActivity(), NewsDetailActivity.class);
            in.putExtra("news", newsHome.workshops.get(1));
            startActivity(in);
        }
    }

    /**
     * Like the other 'more' handlers, this reads no loaded data.
     */
    @OnClick(R.id.ll_workshop_more)
    void workshopMore() {
        Intent in = new Intent(getActivity(), NewsListActivity.class);
        in.putExtra("type", "WORKSHOP");
        startActivity(in);
    }

    /**
     * Unregistering first means no broadcast can start a load after this point. Requests already
     * in flight are handled by the srlHome null checks.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
        // Unbinding after super nulls every bound field, which is exactly what the loadNews
        // callbacks test.
        ButterKnife.unbind(this);
    }

    /**
     * An inner, non-static class, so it can read the fragment's banners list and call getActivity.
     */
    class BannerAdapter extends LoopPagerAdapter {

        public BannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * Inflates a fresh item view on each call and starts an asynchronous image load. The
         * banner drawable shows until that load completes.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            // With a null parent, layout attributes on the item's root view are not applied; the
            // container only supplies the Context.
            View v = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_banner, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_banner);
            Glide.with(getActivity())
                    .load(banners.get(position).icon + "")
                    .centerCrop()
                    .placeholder(R.drawable.banner)
                    .into(iv);
            return v;
        }

        /**
         * Reports the number of distinct banners. The position values passed to getView index this
         * same list.
         */
        @Override
        public int getRealCount() {
            return banners.size();
        }

    }

    /**
     * Static and null-tolerant, so it can run before a view exists. Repeated calls simply reapply
     * the same settings with new text.
     */
    public static void setTextMarquee(TextView textView, String notice) {
        if (textView != null) {
            // The notice text goes through Utils.Value together with a fixed fallback string.
            textView.setText(Utils.Value(notice, "暂无公告"));
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            // Marquee scrolling only runs on a single-line, selected TextView, so both calls are
            // needed for the text to move.
            textView.setSingleLine(true);
            textView.setSelected(true);
            // A limit of -1 repeats the scroll indefinitely.
            textView.setMarqueeRepeatLimit(-1);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

}
