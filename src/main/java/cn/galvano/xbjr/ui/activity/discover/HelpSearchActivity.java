/*
 * Searches help articles by keyword behind an animated search bar. The bar is first moved to the
 * vertical position given by the y extra, then animated upward and shrunk while the content fades
 * in. Back reverses this animation and finishes the activity when the move ends. Every search path
 * sets the paging flags and pageIndex and then calls onRetry, which posts the keyword and page:
 * the keyboard's done action, the submit icon, pull-to-refresh and load-more. onData then replaces
 * or extends dataList, the list the adapter displays. Tapping a result opens HelpDetailActivity
 * with that result's id.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpSearchBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助搜索界面
 */
public class HelpSearchActivity extends BaseActivity<HelpSearchBean> implements TextView.OnEditorActionListener {
    @InjectView(R.id.act_helpsearch_multiplestatusview)
    MultipleStatusView mSearchMultipleStatusView;
    @InjectView(R.id.act_helpsearch_submit)
    ImageView mSubmit;
    @InjectView(R.id.act_helpsearch_tv)
    TextView mSearchTv;
    @InjectView(R.id.act_helpsearch_arrow)
    ImageView mArrowImg;
    @InjectView(R.id.act_helpsearch_et)
    EditText mEtSearch;
    @InjectView(R.id.act_helpsearch_rl)
    LinearLayout mSearchRl;
    @InjectView(R.id.frame_bg)
    RelativeLayout mFrameBg;
    @InjectView(R.id.act_helpsearch_content)
    FrameLayout mContentFrame;
    @InjectView(R.id.act_helpsearch_recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.act_helpsearch_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Built in initList over dataList, so changes to dataList appear once notifyDataSetChanged is
     * called.
     */
    private BaseQuickAdapter<HelpSearchBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;
    /**
     * The adapter holds this same list, so it is only ever cleared and refilled, never reassigned.
     */
    private List<HelpSearchBean.ValueEntity.PageBeanEntity> dataList = new ArrayList<>();
    /**
     * Set on the first back press so later presses and arrow taps are ignored while the exit
     * animation runs.
     */
    private boolean isExiting;
    /**
     * 是否正在刷新
     */
    protected boolean isRefreshing;
    /**
     * 是否正在加载更多
     */
    protected boolean isLoadingMore;
    /**
     * 1-based page sent as the page parameter. Load-more increments it before the request, and a
     * failed load-more decrements it again.
     */
    protected int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both settings are applied before super.onCreate runs, so they are in place before the
        // base setup.
        fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the done action starts a search: it clears the list and resets to page 1 with both
        // flags off, so onData appends onto an empty list. Returning true consumes every editor
        // action, including those that start no search.
        if (i == EditorInfo.IME_ACTION_DONE) {
            dataList.clear();
            isLoadingMore = false;
            pageIndex = 1;
            isRefreshing = false;
            onRetry();
        }
        return true;
    }

    @Override
    public void onData(int tag, final HelpSearchBean data) {
        // Tag 0 is the only tag onRetry posts.
        if (tag == 0) {
            mMultiplestatusview.showContent();
            mSearchTv.setVisibility(View.VISIBLE);
            if (data.ok) {
                // Refresh and load-more responses: a refresh clears the list before adding, while
                // a load-more appends to it.
                if (isLoadingMore || isRefreshing) {
                    if (adapter != null) {
                        if (isRefreshing) {
                            dataList.clear();
                        }
                        dataList.addAll(data.value.pageBean);
                        adapter.notifyDataSetChanged();
                        if (dataList.size() > 0) {
                            mSearchMultipleStatusView.showContent();
                        } else {
                            mSearchMultipleStatusView.showEmpty();
                        }
                    } else {
                        mSearchMultipleStatusView.showEmpty();
                    }
                    // Runs 2000 ms later, after the 1500 ms finish callbacks posted in onRefresh
                    // and onLoadMore. For example, when lastPage is true, load-more is switched
                    // off 2000 ms after the response.
                    CommonUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTwinklingRefreshLayout.setEnableLoadmore(!data.value.page.lastPage);
                        }
                    }, 2000);
                } else {
                    // New-search path with both flags off. The caller has already cleared the
                    // list, so appending leaves just the first page.
                    mTwinklingRefreshLayout.setEnableLoadmore(!data.value.page.lastPage);
                    dataList.addAll(data.value.pageBean);
                    adapter.notifyDataSetChanged();
                    if (dataList != null && dataList.size() > 0) {
                        mSearchMultipleStatusView.showContent();
                    } else {
                        mSearchMultipleStatusView.showEmpty();
                    }
                }
            } else {
                // On a failed response the list stays as it was. A failed load-more undoes its
                // increment: pageIndex 3 drops back to 2, so the next load-more asks for page 3
                // again.
                mSearchMultipleStatusView.showContent();
                if (isLoadingMore) {
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // The full loading view only appears for a new search. Refresh and load-more rely on the
        // pull layout's own indicators.
        if (!isLoadingMore && !isRefreshing) {
            mSearchMultipleStatusView.showLoading();
        }
        CommonUtils.hideKeyboard(this, mEtSearch);
        // The item click handler also clears and fills collectParams, so it is reset before each
        // request.
        collectParams.clear();
        // The keyword is sent exactly as typed, even when empty.
        collectParams.put("name", mEtSearch.getText().toString());
        collectParams.put("page", pageIndex + "");
        presenter.post("https://www.galvano.cn/app/cms/help/queryHelpDetailByName", 0, collectParams, HelpSearchBean.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the base title bar. The hint is sized at 12 dp through the span, because the
        // second AbsoluteSizeSpan argument true means dip units.
        mBaseRlTitle.setVisibility(View.GONE);
        SpannableString spannableString = new SpannableString("请输入问题的关键字");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtSearch.setHint(new SpannedString(spannableString));
        mEtSearch.setOnEditorActionListener(this);
        // The bar's screen position is only known after layout, so the entrance animation waits
        // for the first global layout.
        mSearchRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the entrance plays only once. This call needs
                // API 16, hence the RequiresApi annotation.
                mSearchRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                animateSearchBar();
            }
        });
        initList();
    }

    /**
     * Sets up the pull header, an adapter that shows each result's name, item taps, and the
     * refresh and load-more listener.
     */
    private void initList() {
        SinaRefreshView bhead = new SinaRefreshView(this);
        bhead.setArrowResource(R.drawable.icon_arrow);
        bhead.setTextColor(0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(bhead);
        adapter = new BaseQuickAdapter<HelpSearchBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_help, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, HelpSearchBean.ValueEntity.PageBeanEntity item) {
                helper.setText(R.id.item_help_detailtitle, item.name);
            }
        };
        // The position indexes dataList directly because the adapter shows that same list. The
        // detail screen receives a fixed title and the result's id.
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                collectParams.clear();
                collectParams.put("title", "会员帮助");
                collectParams.put("id", dataList.get(position).id + "");
                CommonUtils.startActivityWithExtras(HelpSearchActivity.this, HelpDetailActivity.class, collectParams);
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
                isLoadingMore = false;
                isRefreshing = true;
                pageIndex = 1;
                onRetry();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
                isLoadingMore = true;
                isRefreshing = false;
                pageIndex++;
                onRetry();
            }
        });
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_helpsearch, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    /**
     * The y extra defaults to 0 when absent. Example: y 400 with the bar at screen y 100 gives an
     * offset of 300, so the bar's Y is shifted 300 px down to sit at 400 on screen. From there it
     * animates up to the target while shrinking and fading the content in.
     */
    private void animateSearchBar() {
        float betweenY = getIntent().getIntExtra("y", 0);
        int[] location = new int[2];
        mSearchRl.getLocationOnScreen(location);
        betweenY = betweenY - location[1];
        mSearchRl.setY(betweenY + mSearchRl.getY());

        // Converts 30 dp to pixels; at density 3 this gives 90 px.
        float targetY = 1 * getResources().getDisplayMetrics().density * 30;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSearchRl.getY(), targetY);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSearchRl.setY((float) animation.getAnimatedValue());
                // Keeps the arrow vertically centred on the bar as it moves. The integer division
                // of the height difference drops any half pixel.
                mArrowImg.setY((mSearchRl.getY() + (mSearchRl.getHeight() - mArrowImg.getHeight()) / 2));
            }
        });

        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(1, 0.8f);
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSearchRl.setScaleX((float) animation.getAnimatedValue());
                mSearchRl.setScaleY((float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAlpha = ValueAnimator.ofFloat(0, 1);
        scaleAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mContentFrame.setAlpha((float) animation.getAnimatedValue());
                mArrowImg.setAlpha((float) animation.getAnimatedValue());
            }
        });


        scaleAlpha.setDuration(500);
        valueAnimator.setDuration(500);
        scaleAnimation.setDuration(500);
        // All three animators start together with equal 500 ms durations, so they stay in step.
        scaleAlpha.start();
        valueAnimator.start();
        scaleAnimation.start();
    }


    /**
     * Replaces the default back action with the exit animation. finish is called from the
     * animation's end listener.
     */
    @Override
    public void onBackPressed() {
        if (!isExiting) {
            mSearchTv.setVisibility(View.GONE);
            mEtSearch.setText("");
            isExiting = true;
            playExitAnimation();
        }
    }

    /**
     * Computes the same offset as animateSearchBar, then animates the bar's Y to location[1] +
     * betweenY, which works out to the y extra itself. Example: y 400 gives a target Y of 400
     * wherever the bar currently is.
     */
    private void playExitAnimation() {
        float betweenY = getIntent().getIntExtra("y", 0);
        int[] location = new int[2];
        mSearchRl.getLocationOnScreen(location);
        betweenY = betweenY - location[1];


        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSearchRl.getY(), (float) location[1] + betweenY);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSearchRl.setY((float) animation.getAnimatedValue());
                mArrowImg.setY((mSearchRl.getY() + (mSearchRl.getHeight() - mArrowImg.getHeight()) / 2));
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation has already played, so overridePendingTransition(0, 0) suppresses
                // the system exit transition.
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Mirrors the entrance: the scale returns from 0.8 to 1 and the content and arrow fade
        // out, in step with the move.
        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(0.8f, 1);
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSearchRl.setScaleX((float) animation.getAnimatedValue());
                mSearchRl.setScaleY((float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAlpha = ValueAnimator.ofFloat(1, 0);
        scaleAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mContentFrame.setAlpha((float) animation.getAnimatedValue());
                mArrowImg.setAlpha((float) animation.getAnimatedValue());
            }
        });


        scaleAlpha.setDuration(500);
        valueAnimator.setDuration(500);
        scaleAnimation.setDuration(500);
        scaleAlpha.start();
        valueAnimator.start();
        scaleAnimation.start();
    }

    @OnClick({R.id.act_helpsearch_arrow, R.id.act_helpsearch_submit})
    public void onViewClick(View view) {
        // The arrow acts like back. Submit starts a fresh search at page 1 with the list cleared,
        // the same as the keyboard's done action.
        switch (view.getId()) {
            case R.id.act_helpsearch_arrow:
                onBackPressed();
                break;
            case R.id.act_helpsearch_submit:
                isLoadingMore = false;
                isRefreshing = false;
                dataList.clear();
                pageIndex = 1;
                onRetry();
                break;
        }
    }
}
