/*
 * Fragment pager adapter built from the tab library's FragmentPagerItems. Its destroyItem override
 * skips the superclass step, so a fragment stays attached in the container once it has been
 * created.
 */
package cn.galvano.xbjr.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * viewpager adapter
 */
public class NoDestroyTabPagerAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter {

    public NoDestroyTabPagerAdapter(FragmentManager supportFragmentManager, com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems fragmentPagerItems) {
        super(supportFragmentManager, fragmentPagerItems);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed.
    }
}
