/*
 * Holds one goods item's detail plus an order count and an isLogin flag, all as plain public
 * fields.
 */
package cn.galvano.xbjr.model.net;

public class ShopDetailBean {

    public String code;
    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public int orderCount;
        public ModelEntity model;
        /**
         * Defaults to false when never assigned.
         */
        public boolean isLogin;

        public static class ModelEntity {

            public int id;
            public String title;
            public String detail;
            public int type;
            public int status;
            public int areaType;
            public int childAreaType;
            public int totalNum;
            public int remainedNum;
            public int exchangeNum;
            public int adminId;
            public int isHot;
            public String typeName;
            public String psummary;
            public double amount;
            public String createTime;
            public String endTime;
            public String picUrl;
            public String picName;
            public int score;
            public int detailId;
            /**
             * Several fields below are Strings (isFrontQuery, rateCouponId, redpacketId, sourceId,
             * exchangeNumOrder, scoreOrder), while similar fields above, such as exchangeNum and
             * score, are ints.
             */
            public String isFrontQuery;
            public String nowTime;
            public String rateCouponId;
            public String redpacketId;
            public String remark;
            public String sourceId;

            public String startTime;

            public String contactsTell;
            public String exchangeNumOrder;
            public String scoreOrder;
            public String startTimeOrder;
            public int thirdApiType;
            public int thirdMallType;
            public String toUrl;



        }
    }
}
