/*
 * Shows a fixed layout with no loading indicator; it sends no requests, so requestData and
 * onDataReceived do nothing and onViewCreated only defers to the base fragment.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseFragment;

public class InvestChild6Fragment extends BaseFragment {
    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.invest_child6_view, null);
        return view;
    }

    /**
     * Returning false keeps the base fragment from showing a loading state, which would otherwise
     * never end because no response ever arrives here.
     */
    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {

    }

    @Override
    public void requestData(int requestCode) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
