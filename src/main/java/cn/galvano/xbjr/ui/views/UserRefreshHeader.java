/*
 * Header view for the tkrefreshlayout pull-to-refresh layout, built from an inflated layout
 * holding an arrow image and a tip text. During a pull, the text switches between the pull and
 * release strings as the fraction crosses 1, and the arrow scales with the fraction. When
 * refreshing starts, the arrow's animation drawable plays; when it finishes, the arrow is hidden.
 * The custom strings only appear on the next callback that sets the text.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvano.xbjr.R;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 下拉头
 */
public class UserRefreshHeader extends FrameLayout implements IHeaderView {

    private ImageView arrowImage;
    private TextView tipText;
    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新";

    public UserRefreshHeader(Context context) {
        this(context, null);
    }

    public UserRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The layout is inflated without a parent, so layout_ attributes on its root are not
        // applied when it is added here.
        View headerView = View.inflate(getContext(), R.layout.view_userrefresh, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_user_refresh_arrow);
        tipText = (TextView) headerView.findViewById(R.id.user_refresh_tv);
        addView(headerView);
    }

    /**
     * 箭头资源
     */
    public void setArrowResource(@DrawableRes int resId) {
        arrowImage.setImageResource(resId);
    }

    /**
     * 文字颜色
     */
    public void setTextColor(@ColorInt int color) {
        tipText.setTextColor(color);
    }

    /**
     * Stores only, with no text update; the new string shows the next time a callback sets the
     * text.
     */
    public void setPullDownStr(String pullDownStr) {
        this.pullDownStr = pullDownStr;
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeaderHeight, float headerHeight) {
        // onFinish(OnAnimEndListener) hides the arrow, so it is made visible again here on the next pull.
        arrowImage.setVisibility(VISIBLE);
        // The text is left unchanged at exactly 1. For example, 0.6 shows the pull string and 1.2
        // shows the release string.
        if (fraction < 1) {
            tipText.setText(pullDownStr);
        }
        if (fraction > 1) {
            tipText.setText(releaseRefreshStr);
        }
        // At fraction 0.5 the arrow is drawn at half size; past 1 it grows beyond its normal size.
        arrowImage.setScaleX(fraction);
        arrowImage.setScaleY(fraction);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeaderHeight, float headerHeight) {
        // While releasing, the text falls back to the pull string below 1, and the release string
        // is never set here.
        if (fraction < 1) {
            tipText.setText(pullDownStr);
        }
        arrowImage.setScaleX(fraction);
        arrowImage.setScaleY(fraction);
    }

    @Override
    public void startAnim(float maxHeaderHeight, float headerHeight) {
        tipText.setText(refreshingStr);
        // The arrow's drawable must be an AnimationDrawable, from the layout or setArrowResource;
        // otherwise this cast throws.
        AnimationDrawable ad = (AnimationDrawable) arrowImage.getDrawable();
        ad.start();
    }

    @Override
    public void onFinish(OnAnimEndListener holder) {
        arrowImage.setVisibility(GONE);
        // The end callback runs at once, with no finishing animation to wait for.
        holder.onAnimEnd();
    }

    @Override
    public void reset() {
        // Only the text is reset; the arrow becomes visible again on the next onPullingDown.
        tipText.setText(pullDownStr);
    }
}
