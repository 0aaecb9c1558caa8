/*
 * Holds one paged response of exp amount records: msg, an ok flag and a value with paging data,
 * the entries on that page, a total expAmount and two sets of sums named due_in and due_out. Only
 * public fields, no logic, and no total is recomputed from the entries.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class ExpListBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public PageEntity page;
        public DueInEntity due_in;
        public DueOutEntity due_out;
        public List<PageBeanEntity> pageBean;
        public double expAmount;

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
         * DueInEntity and DueOutEntity have the same three sums but are separate types, so one
         * cannot be assigned where the other is expected.
         */
        public static class DueInEntity {
            public double sumProfitAmount;
            public double sumFeeAmount;
            public double sumCapitalAmount;
        }

        public static class DueOutEntity {
            public double sumProfitAmount;
            public double sumFeeAmount;
            public double sumCapitalAmount;
        }

        public static class PageBeanEntity {
            public int userId;
            public int id;
            public double expAmount;
            public int status;
            public String createTime;
            public String expName;
            public String remarks;
        }
    }
}
