/*
 * Shows a static page whose one button opens the OnekeyShare dialog with a referral link. No data
 * is requested, so requestData and onDataReceived are empty and no loading state is shown. The
 * click, bound by the injector, calls share(null). share builds every shared field from string
 * resources and from the stored USER_GROOMCODE preference.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.view.View;

import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 赚取宝点：分享推荐链接
 */
public class MakeBCoinChild4Fragment extends BaseFragment {
    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_makebcoin_child4, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void requestData(int type) {

    }

    @Override
    public void onDataReceived(int type, Object data) {

    }

    @OnClick(R.id.fragment_makebcoin_submit4)
    public void onViewClicked() {
        share(null);
    }

    /**
     * A null platform leaves the platform unset on OnekeyShare; only a non-null name pins the
     * share to one platform.
     */
    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize(); //关闭sso授权
        oks.setTitle(getResources().getString(R.string.share_title));
        // The link joins the base address, the share_link resource and a tjr query carrying the
        // saved USER_GROOMCODE. If no code is saved, the query ends as an empty tjr=. The same
        // string is rebuilt for setUrl below, so the title link and the share link always match.
        String url = "https://www.p2p-platform.example/" + getResources().getString(R.string.share_link) + "?tjr=" + PreferenceHelper.getString(getContext(), "USER_GROOMCODE", "");
        oks.setTitleUrl(url);
        oks.setText(getResources().getString(R.string.share_desc));
        oks.setImageUrl("https://www.p2p-platform.example/" + getResources().getString(R.string.share_imgUrl));
//         分享链接网址
        oks.setUrl("https://www.p2p-platform.example/" + getResources().getString(R.string.share_link) + "?tjr=" + PreferenceHelper.getString(getContext(), "USER_GROOMCODE", ""));
        oks.setComment(getResources().getString(R.string.share_desc));
        oks.show(getContext());
    }
}
