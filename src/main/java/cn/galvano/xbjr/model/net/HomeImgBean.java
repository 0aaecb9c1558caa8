/*
 * Holds one response whose value carries two lists, startBanners and guideBanners, both of the
 * banner type nested in HomeInfoBean.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class HomeImgBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public List<HomeInfoBean.ValueEntity.BannersEntity> startBanners;
        public List<HomeInfoBean.ValueEntity.BannersEntity> guideBanners;
    }
}
