/*
 * Holds one response for a VIP view: a msg text, an ok flag and a value that bundles the user's
 * account figures, a banner list and a goods list. The classes carry only public fields with no
 * logic. Unlike the shop bean, they do not implement Serializable, and no value is checked or
 * computed here.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class DiscoverVipBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public AccountEntity account;
        public List<BannersEntity> banners;
        public List<GoodsListEntity> goodsList;

        /**
         * Scores are ints while the amount fields are doubles, so the money-like values keep their
         * fractional parts and the scores do not.
         */
        public static class AccountEntity {
            public int id;
            public int userId;
            public int vipScore;
            public int vipLevel;
            public int score;
            public int sumScore;
            public double expAmount;
            public double frozenExpAmount;
            public double cashAmount;
            public double shareCashAmount;
            public int charityScore;
            public int charityScoreLevel;
        }

        public static class BannersEntity {
            public int id;
            public String bannerName;
            public String imgPath;
            public String url;
            public int orderNo;
            public int isDelete;
            public int type;
            public String createTime;
        }

        /**
         * Has the same fields as the shop list item plus sourceId, but it is a separate type, so
         * an item from one response cannot be passed where the other type is expected.
         */
        public static class GoodsListEntity {
            public int id;
            public String title;
            public String psummary;
            public String picUrl;
            public double amount;
            public int score;
            public int isHot;
            public String picName;
            public String startTime;
            public String endTime;
            public int type;
            public int totalNum;
            public int exchangeNum;
            public int remainedNum;
            public String createTime;
            public String remark;
            public int areaType;
            public int childAreaType;
            public int status;
            public String typeName;
            public int thirdApiType;
            public int thirdMallType;
            public int sourceId;
        }
    }
}
