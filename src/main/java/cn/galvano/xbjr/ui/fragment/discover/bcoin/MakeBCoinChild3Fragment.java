/*
 * Shows a fixed layout whose single button opens MainActivity with the extra "indexType" set to
 * "1". It holds no task data, so its network callbacks do nothing.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

public class MakeBCoinChild3Fragment extends BaseFragment {

    @InjectView(R.id.fragment_makebcoin_submit3)
    TextView mSubmit;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_makebcoin_child3, null);
    }

    @OnClick(R.id.fragment_makebcoin_submit3)
    public void onViewClicked(View view) {
        // The view argument is not read, since this handler is bound to one view only.
        CommonUtils.startActivityWithExtra(getContext(), MainActivity.class,"indexType","1");
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int position, Object data) {

    }

    @Override
    public void requestData(int page) {

    }

}
