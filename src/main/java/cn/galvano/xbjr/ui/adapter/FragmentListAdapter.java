/*
 * Lets a ViewPager page through a list of fragments that the caller supplies. Each position
 * returns the list entry at that index, and the page count is the list size.
 */
package cn.galvano.xbjr.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * This holds the caller's list by reference. If the list changes later, getItem and getCount
     * see the change.
     */
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
