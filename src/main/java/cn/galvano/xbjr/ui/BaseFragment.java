/*
 * Base fragment that wraps a subclass's content view in a shared layout with a MultipleStatusView,
 * and routes HTTP results to that view. onCreateView builds the frame, creates an ApiPresenter
 * with this fragment as its callback, picks loading or content state, and then binds views.
 * Subclasses supply the content view, the loading choice, requestData and onDataReceived. onData
 * switches to content and passes the result to onDataReceived, onFailed shows a network toast, and
 * onDestroyView unbinds the views and detaches the presenter.
 */
package cn.galvano.xbjr.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.callback.ApiPresenter;
import cn.galvano.xbjr.ui.views.HttpCallback;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.ui.views.ScrollHelper;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment<T> extends Fragment implements HttpCallback<T>, ScrollHelper.ScrollableViewProvider {

    private FrameLayout contentContainer;

    public MultipleStatusView statusView;

    public boolean viewReady;

    protected ApiPresenter<T> presenter;

    public Map<String, String> params;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        contentContainer = (FrameLayout) view.findViewById(R.id.content_view);
        statusView = (MultipleStatusView) view.findViewById(R.id.base_multiplestatusview);
        presenter = new ApiPresenter<>(this);
        params = new HashMap<>();
        MyApplication.isReConnection = false;
        if (shouldShowLoading()) {
            statusView.showLoading();
        } else {
            statusView.showContent();
        }
        // The subclass content is added before ButterKnife.inject runs on the outer view, so
        // @InjectView fields inside the subclass layout are found as well.
        View v = createContentView();
        contentContainer.addView(v);
        ButterKnife.inject(this, view);
        viewReady = true;
        return view;
    }


    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        // Bindings are cleared and the presenter detached before the superclass destroys the view.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onData(int what, Object data) {
        statusView.showContent();
        // Any exception from the subclass handler is caught, shown as the network-miss toast and
        // logged, so a bad payload does not crash the fragment.
        try {
            onDataReceived(what, data);
        } catch (Exception e) {
            CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_miss));
            Logger.e(e);
        }
    }

    @Override
    public void onFailed(final int what, Response<Object> response) {
        // 数据上报接口的失败不提示
        if (!response.request().url().equals("http://203.0.113.10:18092/dataplatform-data-collect-gateway-http-interface/jsonpDataCollect.do")
                && !response.request().url().equals("http://203.0.113.10:18093/app-data-collect-gateway-http-interface/appDataReport.do")) {
            CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_miss));
        }

    }

    @Override
    public void onStart(int key) {
    }

    @Override
    public void onSucceed(final int key, Response<Object> response) {
        // Installs a retry listener that repeats requestData with the same key, then switches the
        // status view to its error state.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_reconnection));
                requestData(key);
            }
        });

        statusView.showError();
    }

    protected abstract View createContentView();

    public abstract void requestData(int key);

    public abstract void onDataReceived(int key, Object data);

    protected abstract boolean shouldShowLoading();

    @Override
    public View provideView() {
        // No scrollable view by default; BaseRecyclerViewFragment returns its RecyclerView here.
        return null;
    }

}
