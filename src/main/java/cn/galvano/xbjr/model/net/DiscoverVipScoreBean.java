/*
 * Holds one paged response of VIP score records: msg, an ok flag and a value with paging data and
 * the records on that page. Only public fields, no logic.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class DiscoverVipScoreBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public PageEntity page;
        public List<PageBeanEntity> pageBean;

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
         * Each record carries userId, vipScore, source and sourceId as ints, a title, an
         * investAmount double and a createTime kept as text; nothing here relates these values or
         * checks them.
         */
        public static class PageBeanEntity {
            public int id;
            public int userId;
            public int vipScore;
            public int source;
            public int sourceId;
            public String title;
            public double investAmount;
            public String createTime;
        }
    }
}
