/*
 * Shows the home tab: a list of investment products below a header and a floating red-packet image
 * for a promotion. The header holds a banner, the total traded amount and a panel that changes
 * with the user's sign-up progress. onViewCreated takes its first data from the hosting
 * MainActivity, sorts the products and builds the adapter and header. It then sets up scrolling,
 * pull-to-refresh and push registration. A refresh posts request 0, and onDataReceived swaps
 * homeInfo, refills and re-sorts the same product list, rebinds the status panel and redraws the
 * list. homeInfo, pageList, the header holder and the inherited params map are shared by all of
 * these handlers.
 */
package cn.galvano.xbjr.ui.fragment;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.model.net.InvestBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.BankCardActivity;
import cn.galvano.xbjr.ui.activity.CalendarActivity;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.InvestDetailActivity;
import cn.galvano.xbjr.ui.activity.PayActivity;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.activity.WelfareActivity;
import cn.galvano.xbjr.ui.views.UserRefreshHeader;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DeviceInfo;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public class HomeFragment extends BaseFragment {

    @InjectView(R.id.fragment_home_title_ll)
    LinearLayout mLlTitle;
    @InjectView(R.id.fragment_home_title)
    TextView mTvTitle;
    @InjectView(R.id.status_bar_fix)
    View mStateBarFixer;
    @InjectView(R.id.fragment_home_line)
    View mViewLine;

    @InjectView(R.id.fragment_home_rv)
    RecyclerView mRecyclerView;
    @InjectView(R.id.fragment_home_redpacket)
    ImageView mIvRedPacket;

    @InjectView(R.id.fragment_home_refreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Holder for the list header. It is built once in onViewCreated and read by every method that
     * binds or handles the header.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Latest home payload. It starts as the activity's copy and is replaced on each request-0
     * response; the header, banner and red-packet code assume it and its value are non-null.
     */
    private HomeInfoBean homeInfo;
    /**
     * Product rows shown by the adapter. After onViewCreated it is the payload's own list, and
     * from then on it is only cleared and refilled, never reassigned.
     */
    private List<InvestBean.ValueEntity.PageBeanEntity> pageList = new ArrayList<>();
    private BaseQuickAdapter<InvestBean.ValueEntity.PageBeanEntity, BaseViewHolder> adapter;

    /**
     * Blends the title bar colours between fully transparent and their final value as the list
     * scrolls.
     */
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * Running sum of the vertical scroll deltas in pixels; the code keeps it itself instead of
     * asking the RecyclerView for a position.
     */
    private int scrollOffset = 0;
    /**
     * Pixels of scroll after which the title bar is fully opaque. For example, an offset of 125
     * gives a blend fraction of 0.5.
     */
    private float scrollThreshold = 250;


    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_home, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //统计---首页访问量
        Properties prop = new Properties();
        prop.setProperty("homepages", "OK");
        // Records each home visit as a custom key-value event in the analytics service.
        StatService.trackCustomKVEvent(getContext(), "homePage", prop);

        //调整沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the spacer view is resized to the status bar's height so the
            // title sits below the bar. Older versions keep the layout's own height.
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getActivity())));
        }
        UserRefreshHeader header = new UserRefreshHeader(getContext());
        // The refresh header's text colour is given as an opaque ARGB value.
        header.setTextColor(0xff745d5c);
        mTwinklingRefreshLayout.setHeaderView(header);

        //首页数据
        homeInfo = ((MainActivity) getActivity()).getHomeBean();
        // Without a successful payload the fragment only shows a toast and returns. The list,
        // header, scroll listener, refresh listener and push registration below are then never set
        // up.
        if (homeInfo == null || !homeInfo.ok) {
            CommonUtils.showToast("网络不稳定!");
            return;
        }

        //红包动画
        if (homeInfo.value.isShowTopic) {
            showRedPacketAnimation();
        }

        //数据源
        pageList = homeInfo.value.pageBean;
        // Puts entries of type 100 after all others and sorts the rest by type from high to low.
        // For example, types 1, 100, 3 come out as 3, 1, 100. The raw Comparator casts both
        // arguments and forwards them to a typed helper.
        Collections.sort(pageList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareEntities((InvestBean.ValueEntity.PageBeanEntity) o, (InvestBean.ValueEntity.PageBeanEntity) t1);
            }

            public int compareEntities(InvestBean.ValueEntity.PageBeanEntity o, InvestBean.ValueEntity.PageBeanEntity t1) {
                return (o.type == 100) != (t1.type == 100) ? (o.type == 100 ? 1 : -1) : t1.type - o.type;
            }
        });

        // convert fills one row from one product. It runs again each time a recycled row is
        // rebound, so per-row state has to be set or reset here.
        adapter = new BaseQuickAdapter<InvestBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_home_list, pageList) {
            @Override
            protected void convert(BaseViewHolder helper, final InvestBean.ValueEntity.PageBeanEntity entity) {

                // A deadlineType of 1 labels the term in days; any other value labels it in
                // months.
                String dealLineUnit = entity.deadlineType == 1 ? "天" : "个月";

                String leftAmounts = String.format("%.2f", entity.amount - entity.hasRaiseAmount) + "万";

                helper.setText(R.id.item_home_title, entity.title).setText(R.id.item_home_amount, leftAmounts);

                // The extra-rate view is hidden when the extra rate is zero, so a recycled row
                // cannot keep an earlier product's bonus.
                helper.getView(R.id.item_home_annualrateextra).setVisibility(entity.annualRateExtra != 0 ? View.VISIBLE : View.GONE);

                String timeStr = "期限: ";
                // A positive lock period that differs from the deadline takes the lock-period
                // label. Otherwise product type 8 takes the remaining-term label, and everything
                // else takes the plain term label.
                if (entity.lockPeriod > 0 && entity.lockPeriod != entity.deadline) {
                    timeStr = "锁定期: ";
                } else if (entity.productType == 8) {
                    timeStr = "剩余期限: ";
                }

                helper.setText(R.id.item_home_timeinfo, timeStr);

                // The number shown follows the same preference: the lock period when it is
                // positive, else the deadline. For example, lockPeriod 0, deadline 6 and
                // deadlineType 2 show a large 6 followed by a small month unit.
                int dealLineVal = entity.lockPeriod > 0 ? entity.lockPeriod : entity.deadline;
                Spanned dealLine = Html.fromHtml("<font color= '#3b3b3b'><big>" + dealLineVal + "</big></font>" + "<small> " + dealLineUnit + "</small>");

                ((TextView) helper.getView(R.id.item_home_dealline)).setText(dealLine);
                Spanned annualRate = Html.fromHtml(" <font color= '#fa6900'><big>" + entity.annualRateBase + "</big></font><small>%</small>");

                if (entity.annualRateExtra != 0) {
                    helper.setText(R.id.item_home_tv_annualrateextra, "+" + entity.annualRateExtra + "%");
                }

                ((TextView) helper.getView(R.id.item_home_annualrate)).setText(annualRate);
                LinearLayout tagLayout = (LinearLayout) helper.getView(R.id.item_home_tag);
                // Tags are added fresh on every bind, so the tags from a recycled row are removed
                // first.
                tagLayout.removeAllViews();
                //老用户专享标这里添加
                if (entity.newHandInvestFlag == 1) {
                    addTagView(tagLayout, "老用户福利");
                } else if (entity.investorType == 1) {
                    addTagView(tagLayout, "仅限首投");
                    addTagView(tagLayout, "限额三万");
                }

                //体验标
                if (entity.lockPeriod > 0 && entity.productType == 8) {

                }
                // Type 100 gets its own tag. Any other type gets the other tag unless its product
                // type is 8.
                if (entity.type == 100) {
                    addTagView(tagLayout, "体验标");
                } else if (entity.productType != 8) {
                    addTagView(tagLayout, "银行存管");
                }

                String statusText = "项目状态";
                String statusInfo = "";
                String leftAmt = "";
                // The remaining amount is the target minus what has been raised. Above 10000 it is
                // shown in units of ten thousand, so 25000 becomes 2.50 with that unit, while 8000
                // stays 8000.00 yuan.
                double leftVal = entity.amount - entity.hasRaiseAmount;

                if (leftVal > 10000) {
                    leftAmt = String.format("%.2f", leftVal / 10000) + "万";
                    statusInfo = leftAmt;
                } else {
                    leftAmt = String.format("%.2f", leftVal) + "元";
                    statusInfo = leftAmt;
                }

                // Only status 3 shows the remaining amount, under the remaining-investable label.
                // Every other status shows the text CommonUtils gives for it, under the generic
                // status label.
                if (entity.status == 3) {
                    statusText = "剩余可投";
                    statusInfo = leftAmt;
                } else {
                    statusInfo = CommonUtils.getProductStatusText(entity.status);
                }

                helper.setText(R.id.item_home_status, statusText)
                        .setText(R.id.item_home_amount, statusInfo);

                // The click listener is recreated on every bind so it captures this row's current
                // entity.
                helper.getView(R.id.item_home_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the product to the detail screen's index. Type 1 gives 0 for
                        // product type 8 and 1 otherwise, types 3 and 100 give 1, and any other
                        // type keeps 0.
                        int type = 0;
                        switch (entity.type) {
                            case 1:
                                if (entity.productType == 8) {
                                    type = 0;
                                } else {
                                    type = 1;
                                }
                                break;
                            case 3:
                                type = 1;
                                break;
                            case 100:
                                type = 1;
                                break;
                        }

                        // params is inherited and shared by several handlers, so it is cleared
                        // before each use to drop keys left by an earlier use.
                        params.clear();
                        params.put("id", entity.id + "");
                        params.put("index", type + "");
                        String title = "";
                        // Only types 3 and 100 pass a title; every other type passes an empty
                        // string.
                        if (entity.type == 3) {
                            title = "新手标";
                        } else if (entity.type == 100) {
                            title = "体验金";
                        }
                        params.put("titleName", title);
                        CommonUtils.startActivityWithExtras(getContext(), InvestDetailActivity.class, params);
                    }
                });

                // Status 2 reveals the sale start time row; any other status hides it again for
                // recycled rows.
                if (entity.status == 2) {
                    helper.getView(R.id.item_home_ll_investstarttime).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_home_tv_investstarttime, "开售时间: " + entity.investStartTime);
                } else {
                    helper.getView(R.id.item_home_ll_investstarttime).setVisibility(View.GONE);
                }
            }
        };

        //HeaderView
        View headerView = View.inflate(getContext(), R.layout.item_home_head, null);
        // The holder must exist before refreshHeaderData runs, because that method reads the
        // holder's views as well as homeInfo.
        headerViewHolder = new HeaderViewHolder(headerView);
        refreshHeaderData();

        View footerView = View.inflate(getContext(), R.layout.item_home_footer, null);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //设置滚动监听
        setupScrollListener();

        //禁止上拉加载
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        //启用惯性滚动
        mTwinklingRefreshLayout.setEnableOverScroll(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The spinner is closed after a fixed 2000 ms whether or not the request below has
                // answered. The response itself arrives through onDataReceived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }

                }, 2000);
                // Request id 0 is the only id that onDataReceived acts on.
                requestData(0);
            }
        });

        // 注册信鸽
        XGPushManager.registerPush(getContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                // After push registration succeeds, the returned token is posted with the device
                // type and Android id as request 1. onDataReceived ignores that response because
                // it only handles id 0.
                params.clear();
                params.put("token", o.toString());
                params.put("deviceType", "2");
                params.put("deviceId", DeviceInfo.getAndroidId());
                presenter.post("https://www.finance.example/app/push/sign", 1, params, HomeInfoBean.class);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                // A registration failure is only logged, with its code and message.
                Logger.e("注册失败，错误码：" + i + ",错误信息：" + s);
            }
        });

        //其他第三方所需信息
        XGPushConfig.getToken(getContext());
    }

    /**
     * Inflates one tag layout and writes the text into its first child, which must be a TextView.
     * The tag is then appended to the row's tag container.
     */
    private void addTagView(LinearLayout tagLayout, String tagText) {
        LinearLayout tagView = (LinearLayout) View.inflate(getContext(), R.layout.view_invest_tag, null);
        TextView tv = (TextView) tagView.getChildAt(0);
        tv.setText(tagText);
        tagLayout.addView(tagView);
    }

    private void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy moves the list away from the top, so the offset grows from 0. If
                // the sum goes negative, all three colours stay transparent.
                scrollOffset += dy;
                int barBackground = 0x00000000;
                int textColor = 0x00000000;
                int viewLineColor = 0x00000000;
                if (scrollOffset < 0) {
                    barBackground = 0x00000000;
                    viewLineColor = 0x00000000;
                } else if (scrollOffset > scrollThreshold) {
                    barBackground = 0xffffffff;
                    textColor = 0xfffa6900;
                    viewLineColor = 0xffc7c6c7;
                } else {
                    // Between 0 and the threshold, each colour is blended channel by channel
                    // starting from transparent. For example, at offset 125 the fraction is 0.5,
                    // so each colour's alpha is about half of opaque.
                    barBackground = (int) colorEvaluator.evaluate(scrollOffset / scrollThreshold, 0x00000000, 0xffffffff);
                    textColor = (int) colorEvaluator.evaluate(scrollOffset / scrollThreshold, 0x00000000, 0xfffa6900);
                    viewLineColor = (int) colorEvaluator.evaluate(scrollOffset / scrollThreshold, 0x00000000, 0xffc7c6c7);
                }

                mLlTitle.setBackgroundColor(barBackground);
                mViewLine.setBackgroundColor(viewLineColor);
                mTvTitle.setTextColor(textColor);

            }
        });
    }

    /**
     * Fills the whole header: banner, total traded amount and status panel. It needs both
     * headerViewHolder and a non-null homeInfo.
     */
    public void refreshHeaderData() {
        //Banner
        initBanner();
        // The total is converted to units of a hundred million and reduced by 0.005 before
        // two-decimal formatting, so it is cut down rather than rounded up. For example,
        // 123,990,000 gives 1.2399 − 0.005 = 1.2349, shown as 1.23 rather than 1.24.
        String totalInvestAmount = String.format("%.2f", (homeInfo.value.totalInvestAmount / 1E8) - 0.005);
        headerViewHolder.mHomeTotal.setText("成交额" + totalInvestAmount + "亿");

        bindHeaderStatus();
    }

    /**
     * Picks the status panel from the first unfinished sign-up step. No userStatus means the user
     * is not registered. With a userMap present, the real-name check, card binding and first
     * recharge are tested in that order. A user who has done all three sees either pending returns
     * or the available balance.
     */
    private void bindHeaderStatus() {
        //头部状态
        HomeInfoBean.ValueEntity.UserStatusEntity userStatus = homeInfo.value.userStatus;
        if (userStatus == null) {
            //未注册
            headerViewHolder.mHomeStatus1.setVisibility(View.VISIBLE);
            headerViewHolder.mHomeStatus2.setVisibility(View.GONE);
            headerViewHolder.mStatus3Regist.setVisibility(View.VISIBLE);
            headerViewHolder.mStatus3Usermap.setVisibility(View.GONE);
            headerViewHolder.mStatus1Info.setText(Html.fromHtml("领<font color= '#fa6900'>2018元</font>红包"));
            headerViewHolder.mStatus1Title.setText("立即注册");
        } else {
            // Registered users never see the register link or the user-map row. If userMap is null
            // nothing else changes, so the two panels keep whatever visibility they had before.
            headerViewHolder.mStatus3Regist.setVisibility(View.GONE);
            headerViewHolder.mStatus3Usermap.setVisibility(View.GONE);

            HomeInfoBean.ValueEntity.UserMapEntity usreMap = homeInfo.value.userMap;

            //已注册
            if (usreMap != null) {
                // The count shown is coupons plus red packets; for example, 2 and 3 give (5).
                headerViewHolder.mStatus3TvCount.setText(Html.fromHtml("我的优惠券" + "<font color= '#fa6900'>" + "(" + (usreMap.couponCount + usreMap.redCount) + ")" + "</font>"));
                //未实名
                if (userStatus.validName == 0) {
                    headerViewHolder.mHomeStatus1.setVisibility(View.VISIBLE);
                    headerViewHolder.mHomeStatus2.setVisibility(View.GONE);
                    headerViewHolder.mStatus1Info.setText(Html.fromHtml("实名即送<font color= '#fa6900'>100</font>宝币"));
                    headerViewHolder.mStatus1Title.setText("立即实名");
                } else if (userStatus.bindCard == 0) {
                    //未绑卡
                    headerViewHolder.mHomeStatus1.setVisibility(View.VISIBLE);
                    headerViewHolder.mHomeStatus2.setVisibility(View.GONE);
                    headerViewHolder.mStatus1Info.setText(Html.fromHtml("绑卡即送<font color= '#fa6900'>100</font>宝币"));
                    headerViewHolder.mStatus1Title.setText("立即绑卡");
                } else if (userStatus.firstRecharge == 0) {
                    //未首充
                    headerViewHolder.mHomeStatus1.setVisibility(View.VISIBLE);
                    headerViewHolder.mHomeStatus2.setVisibility(View.GONE);
                    headerViewHolder.mStatus1Info.setText(Html.fromHtml("首充即送<font color= '#fa6900'>100</font>宝币"));
                    headerViewHolder.mStatus1Title.setText("立即充值");
                } else {
                    // The pending amount is remaining capital plus profit plus award profit. A
                    // positive sum is shown with the next repayment date; otherwise the available
                    // balance and total invested are shown.
                    double needGetAmount = usreMap.hxRemainSumCapitalAmt + usreMap.hxRemainSumProfitAmt + usreMap.hxRemainSumAwardProfitAmt;
                    if (needGetAmount > 0) {
                        headerViewHolder.mHomeStatus1.setVisibility(View.GONE);
                        headerViewHolder.mHomeStatus2.setVisibility(View.VISIBLE);
                        headerViewHolder.mStatus2Title.setText("待收金额(元)");
                        headerViewHolder.mStatus2Info1.setText("最近回款日期为" + usreMap.nextRepayDate);
                        headerViewHolder.mStatus2Amount.setText(String.format("%.2f", needGetAmount));
                    } else {
                        headerViewHolder.mHomeStatus1.setVisibility(View.GONE);
                        headerViewHolder.mHomeStatus2.setVisibility(View.VISIBLE);
                        headerViewHolder.mStatus2Title.setText("可用余额(元)");
                        headerViewHolder.mStatus2Info1.setText("累计投资" + usreMap.investAmount + "元");
                        headerViewHolder.mStatus2Amount.setText(usreMap.usable_amount + "");
                    }
                }
            }
        }

    }

    /**
     * Runs the same checks in the same order as bindHeaderStatus, so a tap opens the screen for
     * the step the panel is prompting. For a registered user with a null userMap it does nothing.
     */
    private void onHeaderStatusClick() {
        HomeInfoBean.ValueEntity.UserStatusEntity userStatus = homeInfo.value.userStatus;
        if (userStatus == null) {
            //未注册
            CommonUtils.startActivity(getContext(), RegistActivity.class);
        } else {
            HomeInfoBean.ValueEntity.UserMapEntity usreMap = homeInfo.value.userMap;
            //已注册
            if (usreMap != null) {

                //未实名
                if (userStatus.validName == 0) {
                    CommonUtils.startActivity(getContext(), IdentificationActivity.class);
                    //未绑卡
                } else if (userStatus.bindCard == 0) {
                    CommonUtils.startActivity(getContext(), BankCardActivity.class);
                    //未首充
                } else if (userStatus.firstRecharge == 0) {
                    CommonUtils.startActivity(getContext(), PayActivity.class);
                } else {
                    CommonUtils.startActivity(getContext(), CalendarActivity.class);
                }
            }
        }
    }

    /**
     * Sizes the banner and its container to the screen width divided by 1.9736842. For example, a
     * 1080-pixel-wide screen gives Math.round(547.2) = 547 pixels of height.
     */
    private void initBanner() {
        //广告栏尺寸
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = headerViewHolder.mBGABanner.getLayoutParams();
        layoutParams.height = Math.round(screenWidth / 1.9736842f);
        headerViewHolder.mBGABanner.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = headerViewHolder.mBannerRl.getLayoutParams();
        layoutParams1.height = Math.round(screenWidth / 1.9736842f);
        headerViewHolder.mBannerRl.setLayoutParams(layoutParams1);


        //指定bannerdata适配器
        headerViewHolder.mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            // Each slide's model is an image URL. Picasso shows the bundled drawable while loading
            // and on error, and any exception thrown here is only printed.
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                try {
                    //加载网络图片，设置占位图和出错图
                    Picasso.with(getContext()).load(model)
                            .placeholder(R.drawable.icon_banner2)
                            .error(R.drawable.icon_banner2)
                            .into(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The click delegate indexes this list by slide position, so it relies on the images below
        // being built from the same list in the same order.
        final List<HomeInfoBean.ValueEntity.BannersEntity> banners = homeInfo.value.banners;
        //选择项被点击的事件
        headerViewHolder.mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // Links whose first four characters are http are used as given. Any other link is
                // treated as a path and prefixed with the site's base address. In both cases a
                // device query parameter is appended.
                String url = "http".equals(banners.get(position).url.substring(0, 4)) ? banners.get(position).url + "?device=android" : "https://www.finance.example/" + banners.get(position).url + "?device=android";
                intent.putExtra("url", url);
                intent.putExtra("title", banners.get(position).bannerName);
                // The activity is started from the application context rather than an activity,
                // which is why the new-task flag is added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonUtils.getAppContext().startActivity(intent);
            }
        });

        // Builds one image URL per banner, in banner order, by prefixing each image path with the
        // static-file host.
        List<String> imgSrcList = new ArrayList<>();
        for (HomeInfoBean.ValueEntity.BannersEntity banner : homeInfo.value.banners) {
            imgSrcList.add("http://static.finance.example/" + banner.imgPath);
        }

        // Auto-play is only enabled when there is more than one image.
        headerViewHolder.mBGABanner.setAutoPlayAble(imgSrcList.size() > 1);
        headerViewHolder.mBGABanner.setData(imgSrcList, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible with data loaded, the red-packet animation restarts if the
        // topic is shown. A pending login change also triggers a refresh here.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && homeInfo != null) {
            if (homeInfo.value.isShowTopic) {
                showRedPacketAnimation();
            }
            if (MyApplication.isLoginChange) {
                // The flag is cleared before refreshing, so only the first of this method and
                // onResume to see it starts a refresh.
                MyApplication.isLoginChange = false;
                mTwinklingRefreshLayout.startRefresh();
            }
        }
    }

    private void showRedPacketAnimation() {
        // Loads the topic banner image into the floating view, using the red-packet drawable as
        // placeholder and error image. The view is then made visible and runs the animation
        // resource with a linear interpolator.
        Picasso.with(getContext()).load("http://static.finance.example/" + homeInfo.value.topicBanner.imgPath)
                .placeholder(R.drawable.icon_home_redpacket)
                .error(R.drawable.icon_home_redpacket)
                .into(mIvRedPacket);
        mIvRedPacket.setVisibility(View.VISIBLE);

        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.redpacket_view);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvRedPacket.startAnimation(rotateAnimation);
    }

    /**
     * Called by the injector's click listener on the red-packet image.
     */
    @OnClick(R.id.fragment_home_redpacket)
    public void redPacketClick() {
        openTopicPage();
    }

    private void openTopicPage() {
        params.clear();
        // Opens the topic banner's url in the web view with the device parameter appended.
        params.put("url", homeInfo.value.topicBanner.url + "?device=android");
        params.put("title", "小宝活动");
        CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
    }

    @Override
    public void onDataReceived(int requestId, Object baseData) {
        // Only request 0, the home payload, is handled; the push-registration response under id 1
        // is ignored.
        if (requestId == 0) {
            this.homeInfo = (HomeInfoBean) baseData;

            // pageList is cleared and refilled rather than reassigned, so it stays the same object
            // that was passed to the adapter's constructor. It is then re-sorted by the same rule
            // as in onViewCreated.
            pageList.clear();
            pageList.addAll(homeInfo.value.pageBean);
            //排序
            Collections.sort(pageList, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    return compareEntities((InvestBean.ValueEntity.PageBeanEntity) o, (InvestBean.ValueEntity.PageBeanEntity) t1);
                }

                public int compareEntities(InvestBean.ValueEntity.PageBeanEntity o, InvestBean.ValueEntity.PageBeanEntity t1) {
                    return (o.type == 100) != (t1.type == 100) ? (o.type == 100 ? 1 : -1) : t1.type - o.type;
                }
            });

            // Only the status panel is rebound; the banner and the total keep the values set in
            // onViewCreated.
            bindHeaderStatus();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestData(int requestId) {
        // The requestId argument is not forwarded. Every call posts to the home endpoint as
        // request 0 with no parameters.
        presenter.post("https://www.finance.example/appIndex", 0, null, HomeInfoBean.class);
    }

    /**
     * An inner rather than static class, so its click handler can use the fragment's context,
     * params and onHeaderStatusClick.
     */
    class HeaderViewHolder {
        @InjectView(R.id.item_home_banner)
        BGABanner mBGABanner;
        @InjectView(R.id.item_home_banner_rl)
        RelativeLayout mBannerRl;
        @InjectView(R.id.home_status1_info)
        TextView mStatus1Info;
        @InjectView(R.id.home_status2_title)
        TextView mStatus2Title;
        @InjectView(R.id.home_status2_amount)
        TextView mStatus2Amount;
        @InjectView(R.id.home_status2_info1)
        TextView mStatus2Info1;
        @InjectView(R.id.home_status3_regist)
        TextView mStatus3Regist;
        @InjectView(R.id.home_status3_tv_count)
        TextView mStatus3TvCount;
        @InjectView(R.id.home_status3_count)
        RelativeLayout mStatus3Count;
        @InjectView(R.id.home_status3_share)
        RelativeLayout mStatus3Share;
        @InjectView(R.id.home_status3_usermap)
        LinearLayout mStatus3Usermap;
        @InjectView(R.id.act_home_total)
        TextView mHomeTotal;
        @InjectView(R.id.home_status1_title)
        TextView mStatus1Title;
        @InjectView(R.id.act_home_status1)
        View mHomeStatus1;
        @InjectView(R.id.act_home_status2)
        View mHomeStatus2;
        @InjectView(R.id.act_home_status3)
        View mHomeStatus3;

        HeaderViewHolder(View view) {
            // Assigns every annotated field and click listener from the inflated header view.
            ButterKnife.inject(this, view);
        }

        @OnClick({R.id.home_status3_regist, R.id.home_status3_count, R.id.home_status3_share, R.id.act_home_status1, R.id.act_home_status2})
        public void viewOnClick(View view) {
            // Dispatches by view id: registration, the welfare screen, the invitation page, or the
            // status-driven navigation for either status panel.
            switch (view.getId()) {
                case R.id.home_status3_regist:
                    //去注册
                    CommonUtils.startActivity(getContext(), RegistActivity.class);
                    break;
                case R.id.home_status3_count:
                    CommonUtils.startActivity(getContext(), WelfareActivity.class);
                    break;
                case R.id.home_status3_share:
                    //跳转邀请有奖
                    params.clear();
                    params.put("url", "https://www.finance.example/m/reward/p2p/earning?device=android");
                    params.put("title", "推荐有奖");
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                    break;
                case R.id.act_home_status1:
                case R.id.act_home_status2:
                    //按用户状态跳转
                    onHeaderStatusClick();
                    break;
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles returning to the fragment after a login change. The flag is cleared first, so
        // one change triggers one refresh.
        if (MyApplication.isLoginChange) {
            MyApplication.isLoginChange = false;
            mTwinklingRefreshLayout.startRefresh();
        }
    }
}
