/*
 * Feeds a ViewPager two header pages. Each is inflated once in the constructor from its own
 * layout. The same two View objects are added to and removed from the pager container as pages
 * come and go, so each page keeps its view state.
 */
package cn.galvano.xbjr.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.galvano.xbjr.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderPagerAdapter extends PagerAdapter{

    private Context context;
    /**
     * This list is public. Adding entries here does not show more pages, because getCount stays at
     * two.
     */
    public List<View> headerViews;

    public HeaderPagerAdapter(Context context) {
        headerViews = new ArrayList<>();
        this.context = context;
        headerViews.add(View.inflate(context, R.layout.view_header_discover_0, null));
        headerViews.add(View.inflate(context, R.layout.view_header_discover_1, null));
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 and does not come from headerViews.size().
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;/*判断instantiateItem(ViewGroup container, int position)
                函数所返回来的Key与一个页面视图是否是 一对一 的关系，如果是，返回true*/
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This adds the cached view itself. It relies on destroyItem having removed that view from
        // any earlier parent, because a View added to a second parent throws
        // IllegalStateException.
        container.addView(headerViews.get(position));
        return headerViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);/*Remove a page for the given position.
        这里我们干掉传进来的View对象，在不需要的时候把它释放掉*/
    }
}
