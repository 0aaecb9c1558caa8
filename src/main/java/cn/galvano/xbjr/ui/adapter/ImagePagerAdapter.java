/*
 * Shows a caller-supplied list of ImageViews as ViewPager pages. When a page is created, its image
 * is wrapped in a new full-size RelativeLayout. That wrapper is the page key: isViewFromObject
 * compares against it and destroyItem removes it.
 */
package cn.galvano.xbjr.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;
    private Context context;

    public ImagePagerAdapter(List<ImageView> images, Context context){
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;/*判断instantiateItem(ViewGroup container, int position)
                函数所返回来的Key与一个页面视图是否是 一对一 的关系，如果是，返回true*/
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh wrapper is built on each call, so every page instance gets its own key object.
        RelativeLayout r = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        r.setLayoutParams(params);
        ImageView i = images.get(position);
        // The ImageView may still sit inside the wrapper from an earlier instantiation. That old
        // wrapper is emptied first, because addView throws if the child already has a parent.
        ViewGroup vg = (ViewGroup) i.getParent();
        if(vg != null){
            vg.removeAllViews();
        }
        r.addView(i);
        container.addView(r);
        return r;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);/*Remove a page for the given position.
        这里我们干掉传进来的View对象，在不需要的时候把它释放掉*/
    }
}
