/*
 * Shows a fixed layout whose submit button opens the investment management activity with the extra
 * InvestManage_TYPE set to "2".
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.activity.InvestManageActivity;
import cn.galvano.xbjr.utils.CommonUtils;

public class InvestMonthRise2Fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The layout is inflated with no parent, so layout parameters on the layout file's root
        // are not resolved against the container.
        return View.inflate(getContext(), R.layout.fragment_investmonthrise2fgt, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fragment_investmonthrise2fgt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivityWithExtra(getContext(), InvestManageActivity.class, "InvestManage_TYPE", "2");
            }
        });
    }
}
