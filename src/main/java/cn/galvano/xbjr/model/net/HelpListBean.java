/*
 * Holds one paged response of help entries: code, msg, an ok flag and a value with paging data, a
 * helpTypeId and the entries on that page. Only public fields, no logic.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class HelpListBean {

    public String code;
    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public PageEntity page;
        public int helpTypeId;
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
         * Unlike the detail and search entries, these carry no answer text, only ids, a name and a
         * createTime.
         */
        public static class PageBeanEntity {
            public int questionTpyeId;
            public String createTime;
            public int helpTypeId;
            public int id;
            public String name;
        }
    }
}
