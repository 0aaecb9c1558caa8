/*
 * Holds one paged response of goods records: msg, an ok flag and a value with paging data and the
 * entries on that page. Only public fields and no logic.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class GoodsListBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        /**
         * The paging fields are plain values as received: nothing ties page to totalPages or
         * startRow to endRow, and slider is just a list of ints.
         */
        public static class PageEntity {
            public int totalCount;
            public int limit;
            public int totalPages;
            public boolean firstPage;
            public boolean lastPage;
            public boolean hasPrePage;
            public boolean hasNextPage;
            public int page;
            public int startRow;
            public int endRow;
            public int nextPage;
            public int prePage;
            public int offset;
            public List<Integer> slider;
        }

        /**
         * Each entry mixes ints, such as mallGoodsId, exchangeNum, sumScore and goodScore, with
         * text fields, such as orderNo, phone and logisticsNo. Nothing here relates sumScore to
         * goodScore or exchangeNum, so any such total stays exactly as it was received.
         */
        public static class PageBeanEntity {
            public int id;
            public int userId;
            public int childAreaType;
            public int mallGoodsId;
            public String title;
            public int exchangeNum;
            public String contactsSummary;
            public String contactsTell;
            public String phone;
            public int areaType;
            public String childAreaTypeName;
            public String logisticsNo;
            public String logisticsRemark;
            public int status;
            public String statusRemark;
            public int sumScore;
            public int goodScore;
            public String orderDetailRemark;
            public String orderNo;
            public int thirdApiType;
            public int thirdMallType;
            public String createTime;
        }
    }
}
