/*
 * Collects a delivery address (recipient, phone, region, street) and posts it to the server.
 * initViews sends message 1 to the handler, which starts a background thread. That thread reads
 * province.json from assets, builds three linked lists for a province-city-area picker, then posts
 * message 2 to set isDataLoaded. Tapping the region row opens the picker only once that flag is
 * set, and the picked names fill mProvince. Submit validates the fields in order and posts them
 * with the loading dialog shown and the button disabled. onData then re-enables the button and
 * either closes the screen or shows the server message.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.OrderDetailBean;
import cn.galvano.xbjr.model.net.ProvinceBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.LoadingDialog;
import cn.galvano.xbjr.utils.CommonUtils;

import com.google.gson.Gson;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 设置收货地址页面
 */
public class SetLocationActivity extends BaseActivity<ReInfoBean> {
    @InjectView(R.id.act_setlocation_add_province)
    RelativeLayout mLocationAdd;
    @InjectView(R.id.act_setlocation_province)
    TextView mProvince;
    @InjectView(R.id.act_setlocation_person)
    EditText mPerson;
    @InjectView(R.id.act_setlocation_tel)
    EditText mTel;
    @InjectView(R.id.act_setlocation_address)
    EditText mAddress;
    @InjectView(R.id.act_setlocation_submit)
    TextView mSubmit;

    private OptionsPickerView cityPicker;//城市地区联动滚动条

    /**
     * provinces, cities and areas are index-aligned: cities.get(i) holds the city names of
     * provinces.get(i), and areas.get(i).get(c) holds the areas of that city, as the picker's
     * linked columns require.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private Thread loadThread;
    private boolean isDataLoaded = false;

    /*数据加载完成监听*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check starts the loader at most once, even if message 1 arrives
                    // again.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:
                    // Message 2 is posted by the loader thread after the lists are built. Message
                    // 3, posted on a parse error, has no case and is ignored.
                    isDataLoaded = true;
                    break;
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        handler.sendEmptyMessage(1);
        loadingDialog = new LoadingDialog(this);
        OrderDetailBean.ValueEntity.DetailEntity detailEntity = getIntent().getExtras().getParcelable("bean");
        // The title depends on whether the "type" extra equals this fixed string. Both the "type"
        // and "bean" extras must be present, since the lookups are used unchecked.
        setTitleText(getIntent().getExtras().getString("type").equals("2131689866") ? "修改收货地址" : "添加收货地址");
        // Person and phone are prefilled from the passed order detail only when its address is
        // non-empty; the region and street fields are not filled.
        if (!TextUtils.isEmpty(detailEntity.address)) {
            mPerson.setText(detailEntity.person + "");
            mTel.setText(detailEntity.tel + "");
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_setlocation, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @OnClick(R.id.act_setlocation_add_province)
    public void onAddLocationClicked() {
        // Taps before the city data finishes loading do nothing. The keyboard is hidden for each
        // text field so it does not cover the picker.
        if (isDataLoaded) {
            CommonUtils.hideKeyboard(this, mTel);
            CommonUtils.hideKeyboard(this, mAddress);
            CommonUtils.hideKeyboard(this, mPerson);
            showCityPicker();
        }
    }

    @OnClick(R.id.act_setlocation_submit)
    public void onSubmitClicked() {
        if (TextUtils.isEmpty(mPerson.getText().toString().trim())){
            CommonUtils.showToast("收货人不能为空");
        }else if (TextUtils.isEmpty(mTel.getText().toString().trim())) {
            CommonUtils.showToast("手机号码不能为空");
        } else if (!TextUtils.isEmpty(mTel.getText().toString().trim()) && mTel.getText().toString().trim().length() != 11) {
            CommonUtils.showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(mProvince.getText().toString().trim()) || "请选择".equals(mProvince.getText().toString().trim())) {
            CommonUtils.showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(mAddress.getText().toString().trim())) {
            CommonUtils.showToast("请填写详细地址");
        } else {
            collectParams.put("mallGoodsId", "0");
            collectParams.put("person", mPerson.getText().toString().trim());
            collectParams.put("tel", mTel.getText().toString().trim());
            collectParams.put("address", mProvince.getText().toString().trim()+" "+mAddress.getText().toString().trim());
            presenter.post("https://api.shop.example/app/vip/mall/user/updateAddress", 0, collectParams, ReInfoBean.class);
            loadingDialog.show();
            // Submit stays disabled until onData re-enables it, which blocks a second
            // request while one is pending.
            mSubmit.setEnabled(false);
        }
    }

    private void showCityPicker() {
        //弹出选择器
        if (cityPicker == null) {
            // The picker is built and given its lists once, on the first tap after loading, and is
            // reused afterwards.
            cityPicker = new OptionsPickerView.Builder(SetLocationActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3,View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = provinces.get(options1).getPickerViewText()
                            + cities.get(options1).get(option2)
                            + areas.get(options1).get(option2).get(options3);
                    // The three names are joined with no separator. For example, indices (0, 1, 0)
                    // give province 0's name, then city 1 of that province, then that city's first
                    // area, which is "" for a city with no area data.
                    mProvince.setText(tx);
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();

            cityPicker.setPicker(provinces, cities, areas);
        }
        cityPicker.show();
    }

    private void loadCityData() {
        String nation = CommonUtils.readAssetFile(SetLocationActivity.this,"province.json");
        // parseProvinces returns an empty list on malformed JSON; the loops below then add
        // nothing, and message 2 is still sent.
        provinces = parseProvinces(nation);

        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area_AtCity = new ArrayList<>();//该省所有城市的地区列表
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> cityAreas = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串占位
                if (provinces.get(i).getCityList().get(c).getArea() == null
                        || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without areas still gets one empty entry, so its third picker column
                    // has an index 0 and the selection lookup stays in range.
                    cityAreas.add("");
                } else {
                    for (int d = 0; d < provinces.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areasName = provinces.get(i).getCityList().get(c).getArea().get(d);
                        cityAreas.add(areasName);//添加该城市所有地区数据
                    }
                }
                area_AtCity.add(cityAreas);//添加该省所有地区数据
            }
            cities.add(cityList);
            areas.add(area_AtCity);//三级联动集合创建完毕
        }

        handler.sendEmptyMessage(2);
    }

    public ArrayList<ProvinceBean> parseProvinces(String cityData) {
        ArrayList<ProvinceBean> provinceBeanLit = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(cityData);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // Each array element is re-serialised and mapped to a ProvinceBean by Gson. If an
                // element is not an object, optJSONObject returns null and toString throws, so
                // parsing stops with the beans read so far.
                ProvinceBean bean = gson.fromJson(array.optJSONObject(i).toString(), ProvinceBean.class);
                provinceBeanLit.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return provinceBeanLit;
    }

    @Override
    public void onData(int type, ReInfoBean result) {
        // The type argument is ignored; every reply is handled as the address update result.
        mSubmit.setEnabled(true);
        loadingDialog.stopLoading();
        loadingDialog.dismiss();
        if (result.ok) {
            finish();
        } else {
            CommonUtils.showToast(result.msg);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.stopLoading();
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
