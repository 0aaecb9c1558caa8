/*
 * The getters return the public lists themselves, so a province or city with no "city" or "area"
 * key yields null, not an empty list. The province name doubles as the picker's first-level text.
 */
package cn.galvano.xbjr.model.net;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区三级联动数据，由 Gson 按 assets/province.json 的键解析：
 * [{"name":"省","city":[{"name":"市","area":["区",...]}]}]
 */
public class ProvinceBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * 选择器第一级显示的文字
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
