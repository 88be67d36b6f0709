// Stand-in for RollViewPager (com.jude.rollviewpager), written from the app's caller HomeFragment
// (banner pager with the touch hook iHomeTop).
package com.jude.rollviewpager;

/** Told which page (its real position) was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
