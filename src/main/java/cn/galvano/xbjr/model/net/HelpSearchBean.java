/*
 * Holds one paged response of help entries: code, msg, an ok flag and a value with paging data and
 * the entries on that page. Only public fields, no logic.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class HelpSearchBean {

    public String code;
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
         * Each entry has the same fields as the single help entry in HelpDetailBean, answer text
         * included, but it is a separate type, so neither can be used in place of the other.
         */
        public static class PageBeanEntity {
            public int questionTpyeId;
            public String answer;
            public String createTime;
            public int id;
            public int helpTypeId;
            public String name;
        }
    }
}
