/*
 * One card of the VIP level pager, for the level passed as index. onCreateView inflates the card
 * and injects its views. onViewCreated then reads index, colors the card, sets its range text and
 * "V<index> 会员" title, and makes the whole card open DiscoverVipScoreAct. The user's growth score
 * shows only on the card matching their level in MyApplication.USERINFOBEAN, which must be
 * non-null when the view is created. onDestroyView resets the injected views.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.activity.discover.DiscoverVipScoreAct;
import cn.galvano.xbjr.utils.CommonUtils;

public class DiscoverVipPager extends Fragment {

    @InjectView(R.id.fragment_vip_bg)
    LinearLayout mLinearLayout;
    @InjectView(R.id.fragment_vip_title)
    TextView mVipTitle;
    @InjectView(R.id.fragment_vip_score)
    TextView mVipScore;
    @InjectView(R.id.fragment_vip_info)
    TextView mVipInfo;

    /**
     * Level read from the arguments. Levels 1 to 8 each have a color and a growth range.
     */
    private int index;

    /**
     * The level goes into the arguments so it survives the fragment being recreated.
     */
    public static DiscoverVipPager newInstance(int i) {
        DiscoverVipPager pager = new DiscoverVipPager();
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        index = getArguments().getInt("index");

        applyLevelStyle(index);

        mVipTitle.setText("V" + index + " 会员");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivity(getContext(), DiscoverVipScoreAct.class);
            }
        });
    }
    /**
     * 设置样式
     */
    private void applyLevelStyle(int index) {
        // The score line appears only on the user's own level. Other cards keep the layout's
        // visibility. USERINFOBEAN and its value and userMap are read without null checks.
        if (index == MyApplication.USERINFOBEAN.value.userMap.viplevel){
            mVipScore.setVisibility(View.VISIBLE);
            mVipScore.setText("我的成长值: " + MyApplication.USERINFOBEAN.value.userMap.vipScore);
        }
        // mutate gives this card its own drawable, so setting a color does not tint other views
        // sharing the resource. The background must be a GradientDrawable or the cast fails.
        GradientDrawable drawable = (GradientDrawable) mLinearLayout.getBackground().mutate();
        String text = "";
        // Each level has a color and an inclusive growth range, e.g. level 3 covers 10001 to
        // 50000, while level 8 has no upper bound. Any other index keeps the background color and
        // gets empty info text.
        switch (index){
            case 1:
                drawable.setColor(getResources().getColor(R.color.vip_pager1));
                text = "0\u2264会员成长值\u22645000";
                break;
            case 2:
                drawable.setColor(getResources().getColor(R.color.vip_pager2));
                text = "5001\u2264会员成长值\u226410000";
                break;
            case 3:
                drawable.setColor(getResources().getColor(R.color.vip_pager3));
                text = "10001\u2264会员成长值\u226450000";
                break;
            case 4:
                drawable.setColor(getResources().getColor(R.color.vip_pager4));
                text = "50001\u2264会员成长值\u2264120000";
                break;
            case 5:
                drawable.setColor(getResources().getColor(R.color.vip_pager5));
                text = "120001\u2264会员成长值\u2264400000";
                break;
            case 6:
                drawable.setColor(getResources().getColor(R.color.vip_pager6));
                text = "400001\u2264会员成长值\u22641000000";
                break;
            case 7:
                drawable.setColor(getResources().getColor(R.color.vip_pager7));
                text = "1000001\u2264会员成长值\u22642000000";
                break;
            case 8:
                drawable.setColor(getResources().getColor(R.color.vip_pager8));
                text = "2000001\u2264会员成长值";
                break;
        }

        mVipInfo.setText(text);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and views are injected at once so onViewCreated can use them.
        View view = View.inflate(getContext(), R.layout.fragment_vip_pager, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields so the fragment holds no views once its view is gone.
        ButterKnife.reset(this);
    }
}
