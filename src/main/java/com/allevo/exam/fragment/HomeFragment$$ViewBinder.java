/*
 * Connects a HomeFragment instance to its inflated layout. bind looks up each required view by
 * resource id inside source, casts it to the type of the matching target field and stores it
 * there. For tappable rows it also installs a debouncing listener that calls a handler method on
 * the target. unbind undoes only the field half, nulling every field that bind assigned. All
 * shared state lives in the target's package-visible fields and handler methods, which this class
 * reads and writes directly, so those members cannot be made private. bind must run before any
 * bound field or handler is used.
 */
package com.allevo.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * Generic over T so one binder serves HomeFragment or any subclass, and castView can return each
 * field's own declared type without explicit casts.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups strictly in the order written. If a required id is absent, findRequiredView
   * throws at that point: the fields assigned before it stay set and every later field stays null.
   * source is the root view handed to ButterKnife.bind, and finder decides how ids are resolved
   * within it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch variable for every lookup. Each listener below reads only the final
    // target, never view, so reassigning view later does not change listeners already installed.
    View view;
    // The quoted description names the field, and the handler where one exists. It appears in the
    // exception message when the id is missing or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.ll_system_edu, "field 'llSystemEdu' and method 'zhidujianshe'");
    target.llSystemEdu = finder.castView(view, R.id.ll_system_edu, "field 'llSystemEdu'");
    // DebouncingOnClickListener passes a tap to doClick only while no other debounced click is
    // being handled. It drops further taps until the main thread re-enables it, so a quick double
    // tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final and captured here, so the view keeps a reference to the fragment for as
        // long as it holds this listener. unbind clears fields but leaves the listeners installed.
        target.zhidujianshe();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_course, "field 'llSystemCourse' and method 'zhutijiaoyu'");
    target.llSystemCourse = finder.castView(view, R.id.ll_system_course, "field 'llSystemCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhutijiaoyu();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_style, "field 'llSystemStyle' and method 'sanhuiyike'");
    target.llSystemStyle = finder.castView(view, R.id.ll_system_style, "field 'llSystemStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sanhuiyike();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_org, "field 'llSystemOrg' and method 'dangyuanfengcai'");
    target.llSystemOrg = finder.castView(view, R.id.ll_system_org, "field 'llSystemOrg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dangyuanfengcai();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member_learn, "field 'llMemberLearn' and method 'dangyuanketang'");
    target.llMemberLearn = finder.castView(view, R.id.ll_member_learn, "field 'llMemberLearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dangyuanketang();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member_exam, "field 'llMemberExam' and method 'zuzhijianshe'");
    target.llMemberExam = finder.castView(view, R.id.ll_member_exam, "field 'llMemberExam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zuzhijianshe();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member_honest, "field 'llMemberHonest' and method 'taolunzhuanqu'");
    target.llMemberHonest = finder.castView(view, R.id.ll_member_honest, "field 'llMemberHonest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taolunzhuanqu();
      }
    });
    // llMemberYouth is declared as a RelativeLayout in the fragment, unlike the neighbouring rows.
    // The view at this id must therefore be a RelativeLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_member_youth, "field 'llMemberYouth' and method 'jitixuexi'");
    target.llMemberYouth = finder.castView(view, R.id.ll_member_youth, "field 'llMemberYouth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jitixuexi();
      }
    });
    // Picture, title, author and read-count views get fields but no listeners. Only the enclosing
    // row at rl_party_msg_1 reacts to taps.
    view = finder.findRequiredView(source, R.id.iv_party_pic_1, "field 'ivPartyPic1'");
    target.ivPartyPic1 = finder.castView(view, R.id.iv_party_pic_1, "field 'ivPartyPic1'");
    view = finder.findRequiredView(source, R.id.tv_party_title_1, "field 'tvPartyTitle1'");
    target.tvPartyTitle1 = finder.castView(view, R.id.tv_party_title_1, "field 'tvPartyTitle1'");
    view = finder.findRequiredView(source, R.id.tv_party_author_1, "field 'tvPartyAuthor1'");
    target.tvPartyAuthor1 = finder.castView(view, R.id.tv_party_author_1, "field 'tvPartyAuthor1'");
    view = finder.findRequiredView(source, R.id.tv_party_read_1, "field 'tvPartyRead1'");
    target.tvPartyRead1 = finder.castView(view, R.id.tv_party_read_1, "field 'tvPartyRead1'");
    // In the fragment, partyMsg1 reads the first entry of the loaded party list. A tap on this row
    // is only meaningful once that list holds an entry.
    view = finder.findRequiredView(source, R.id.rl_party_msg_1, "field 'rlPartyMsg1' and method 'partyMsg1'");
    target.rlPartyMsg1 = finder.castView(view, R.id.rl_party_msg_1, "field 'rlPartyMsg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partyMsg1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_party_pic_2, "field 'ivPartyPic2'");
    target.ivPartyPic2 = finder.castView(view, R.id.iv_party_pic_2, "field 'ivPartyPic2'");
    view = finder.findRequiredView(source, R.id.tv_party_title_2, "field 'tvPartyTitle2'");
    target.tvPartyTitle2 = finder.castView(view, R.id.tv_party_title_2, "field 'tvPartyTitle2'");
    view = finder.findRequiredView(source, R.id.tv_party_author_2, "field 'tvPartyAuthor2'");
    target.tvPartyAuthor2 = finder.castView(view, R.id.tv_party_author_2, "field 'tvPartyAuthor2'");
    view = finder.findRequiredView(source, R.id.tv_party_read_2, "field 'tvPartyRead2'");
    target.tvPartyRead2 = finder.castView(view, R.id.tv_party_read_2, "field 'tvPartyRead2'");
    // partyMsg2 reads index 1, so this row needs at least two loaded entries.
    view = finder.findRequiredView(source, R.id.rl_party_msg_2, "field 'rlPartyMsg2' and method 'partyMsg2'");
    target.rlPartyMsg2 = finder.castView(view, R.id.rl_party_msg_2, "field 'rlPartyMsg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partyMsg2();
      }
    });
    // The fragment's handlers for the three 'more' rows depend on no loaded data. Each one opens a
    // list screen keyed by its own section type string.
    view = finder.findRequiredView(source, R.id.ll_party_more, "field 'llPartyMore' and method 'partyMore'");
    target.llPartyMore = finder.castView(view, R.id.ll_party_more, "field 'llPartyMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partyMore();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_station_pic_1, "field 'ivStationPic1'");
    target.ivStationPic1 = finder.castView(view, R.id.iv_station_pic_1, "field 'ivStationPic1'");
    view = finder.findRequiredView(source, R.id.tv_station_title_1, "field 'tvStationTitle1'");
    target.tvStationTitle1 = finder.castView(view, R.id.tv_station_title_1, "field 'tvStationTitle1'");
    view = finder.findRequiredView(source, R.id.tv_station_author_1, "field 'tvStationAuthor1'");
    target.tvStationAuthor1 = finder.castView(view, R.id.tv_station_author_1, "field 'tvStationAuthor1'");
    view = finder.findRequiredView(source, R.id.tv_station_read_1, "field 'tvStationRead1'");
    target.tvStationRead1 = finder.castView(view, R.id.tv_station_read_1, "field 'tvStationRead1'");
    view = finder.findRequiredView(source, R.id.rl_station_msg_1, "field 'rlStationMsg1' and method 'stationMsg1'");
    target.rlStationMsg1 = finder.castView(view, R.id.rl_station_msg_1, "field 'rlStationMsg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationMsg1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_station_pic_2, "field 'ivStationPic2'");
    target.ivStationPic2 = finder.castView(view, R.id.iv_station_pic_2, "field 'ivStationPic2'");
    view = finder.findRequiredView(source, R.id.tv_station_title_2, "field 'tvStationTitle2'");
    target.tvStationTitle2 = finder.castView(view, R.id.tv_station_title_2, "field 'tvStationTitle2'");
    view = finder.findRequiredView(source, R.id.tv_station_author_2, "field 'tvStationAuthor2'");
    target.tvStationAuthor2 = finder.castView(view, R.id.tv_station_author_2, "field 'tvStationAuthor2'");
    view = finder.findRequiredView(source, R.id.tv_station_read_2, "field 'tvStationRead2'");
    target.tvStationRead2 = finder.castView(view, R.id.tv_station_read_2, "field 'tvStationRead2'");
    view = finder.findRequiredView(source, R.id.rl_station_msg_2, "field 'rlStationMsg2' and method 'stationMsg2'");
    target.rlStationMsg2 = finder.castView(view, R.id.rl_station_msg_2, "field 'rlStationMsg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationMsg2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_station_more, "field 'llStationMore' and method 'stationMore'");
    target.llStationMore = finder.castView(view, R.id.ll_station_more, "field 'llStationMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationMore();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_workshop_pic_1, "field 'ivWorkshopPic1'");
    target.ivWorkshopPic1 = finder.castView(view, R.id.iv_workshop_pic_1, "field 'ivWorkshopPic1'");
    view = finder.findRequiredView(source, R.id.tv_workshop_title_1, "field 'tvWorkshopTitle1'");
    target.tvWorkshopTitle1 = finder.castView(view, R.id.tv_workshop_title_1, "field 'tvWorkshopTitle1'");
    view = finder.findRequiredView(source, R.id.tv_workshop_author_1, "field 'tvWorkshopAuthor1'");
    target.tvWorkshopAuthor1 = finder.castView(view, R.id.tv_workshop_author_1, "field 'tvWorkshopAuthor1'");
    view = finder.findRequiredView(source, R.id.tv_workshop_read_1, "field 'tvWorkshopRead1'");
    target.tvWorkshopRead1 = finder.castView(view, R.id.tv_workshop_read_1, "field 'tvWorkshopRead1'");
    // For workshop rows, the fragment's handler opens either a link screen or a detail screen,
    // chosen by the entry's url.
    view = finder.findRequiredView(source, R.id.rl_workshop_msg_1, "field 'rlWorkshopMsg1' and method 'workshopMsg1'");
    target.rlWorkshopMsg1 = finder.castView(view, R.id.rl_workshop_msg_1, "field 'rlWorkshopMsg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workshopMsg1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_workshop_pic_2, "field 'ivWorkshopPic2'");
    target.ivWorkshopPic2 = finder.castView(view, R.id.iv_workshop_pic_2, "field 'ivWorkshopPic2'");
    view = finder.findRequiredView(source, R.id.tv_workshop_title_2, "field 'tvWorkshopTitle2'");
    target.tvWorkshopTitle2 = finder.castView(view, R.id.tv_workshop_title_2, "field 'tvWorkshopTitle2'");
    view = finder.findRequiredView(source, R.id.tv_workshop_author_2, "field 'tvWorkshopAuthor2'");
    target.tvWorkshopAuthor2 = finder.castView(view, R.id.tv_workshop_author_2, "field 'tvWorkshopAuthor2'");
    view = finder.findRequiredView(source, R.id.tv_workshop_read_2, "field 'tvWorkshopRead2'");
    target.tvWorkshopRead2 = finder.castView(view, R.id.tv_workshop_read_2, "field 'tvWorkshopRead2'");
    view = finder.findRequiredView(source, R.id.rl_workshop_msg_2, "field 'rlWorkshopMsg2' and method 'workshopMsg2'");
    target.rlWorkshopMsg2 = finder.castView(view, R.id.rl_workshop_msg_2, "field 'rlWorkshopMsg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workshopMsg2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_workshop_more, "field 'llWorkshopMore' and method 'workshopMore'");
    target.llWorkshopMore = finder.castView(view, R.id.ll_workshop_more, "field 'llWorkshopMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workshopMore();
      }
    });
    // The three empty-state containers are only shown or hidden by the fragment and never tapped,
    // so they get fields without listeners.
    view = finder.findRequiredView(source, R.id.ll_party_empty, "field 'llPartyEmpty'");
    target.llPartyEmpty = finder.castView(view, R.id.ll_party_empty, "field 'llPartyEmpty'");
    view = finder.findRequiredView(source, R.id.ll_station_empty, "field 'llStationEmpty'");
    target.llStationEmpty = finder.castView(view, R.id.ll_station_empty, "field 'llStationEmpty'");
    view = finder.findRequiredView(source, R.id.ll_workshop_empty, "field 'llWorkshopEmpty'");
    target.llWorkshopEmpty = finder.castView(view, R.id.ll_workshop_empty, "field 'llWorkshopEmpty'");
    // srlHome going back to null in unbind is what the fragment's network callbacks test to detect
    // that the view is gone.
    view = finder.findRequiredView(source, R.id.srl_home, "field 'srlHome'");
    target.srlHome = finder.castView(view, R.id.srl_home, "field 'srlHome'");
    view = finder.findRequiredView(source, R.id.sv_home, "field 'svHome'");
    target.svHome = finder.castView(view, R.id.sv_home, "field 'svHome'");
    // The carousel's adapter, item listener and touch callbacks are all attached by the fragment
    // after this bind returns.
    view = finder.findRequiredView(source, R.id.rpv_main, "field 'rpvMain'");
    target.rpvMain = finder.castView(view, R.id.rpv_main, "field 'rpvMain'");
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'tvNoticeTime'");
    target.tvNoticeTime = finder.castView(view, R.id.tv_notice_time, "field 'tvNoticeTime'");
    view = finder.findRequiredView(source, R.id.rl_workshop, "field 'rlWorkshop'");
    target.rlWorkshop = finder.castView(view, R.id.rl_workshop, "field 'rlWorkshop'");
    // ll_notice is bound for its click handler only, with no field. The description therefore
    // names just the method, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_notice, "method 'notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
  }

  /**
   * Nulls every field set in bind so the fragment no longer references the destroyed view tree. It
   * does not remove click listeners and does not touch fields such as newsHome, which bind never
   * sets.
   */
  @Override
  public void unbind(T target) {
    // Each assignment is independent, so the order here does not matter; a field added to bind
    // needs a matching line here.
    target.tvNotice = null;
    target.llSystemEdu = null;
    target.llSystemCourse = null;
    target.llSystemStyle = null;
    target.llSystemOrg = null;
    target.llMemberLearn = null;
    target.llMemberExam = null;
    target.llMemberHonest = null;
    target.llMemberYouth = null;
    target.ivPartyPic1 = null;
    target.tvPartyTitle1 = null;
    target.tvPartyAuthor1 = null;
    target.tvPartyRead1 = null;
    target.rlPartyMsg1 = null;
    target.ivPartyPic2 = null;
    target.tvPartyTitle2 = null;
    target.tvPartyAuthor2 = null;
    target.tvPartyRead2 = null;
    target.rlPartyMsg2 = null;
    target.llPartyMore = null;
    target.ivStationPic1 = null;
    target.tvStationTitle1 = null;
    target.tvStationAuthor1 = null;
    target.tvStationRead1 = null;
    target.rlStationMsg1 = null;
    target.ivStationPic2 = null;
    target.tvStationTitle2 = null;
    target.tvStationAuthor2 = null;
    target.tvStationRead2 = null;
    target.rlStationMsg2 = null;
    target.llStationMore = null;
    target.ivWorkshopPic1 = null;
    target.tvWorkshopTitle1 = null;
    target.tvWorkshopAuthor1 = null;
    target.tvWorkshopRead1 = null;
    target.rlWorkshopMsg1 = null;
    target.ivWorkshopPic2 = null;
    target.tvWorkshopTitle2 = null;
    target.tvWorkshopAuthor2 = null;
    target.tvWorkshopRead2 = null;
    target.rlWorkshopMsg2 = null;
    target.llWorkshopMore = null;
    target.llPartyEmpty = null;
    target.llStationEmpty = null;
    target.llWorkshopEmpty = null;
    target.srlHome = null;
    target.svHome = null;
    target.rpvMain = null;
    target.tvNoticeTime = null;
    target.rlWorkshop = null;
  }
}
