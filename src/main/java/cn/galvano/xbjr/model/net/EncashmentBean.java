/*
 * Holds one paged response of cash records: msg, an ok flag and a value with paging data and the
 * entries on that page. Only public fields, no logic, and nothing is checked.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class EncashmentBean {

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
         * Here type is a String with a separate typeName, while status and payChannel are ints and
         * amount is a double. Any field that whatever fills the bean leaves unset keeps its Java
         * default: null for Strings, 0 for ints and doubles.
         */
        public static class PageBeanEntity {
            public int id;
            public int userId;
            public String seriesNumber;
            public int payChannel;
            public String type;
            public String remarks;
            public int status;
            public String createTime;
            public double amount;
            public String errorMsg;
            public String typeName;
        }
    }
}
