/*
 * Paged list of fund records: an ok flag, page metadata, and entries carrying an amount, frozen
 * and usable amounts, and int type codes. It is made of plain public fields with no logic.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class RecordBean {

    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        /**
         * Same field set as the page classes in the other paged beans, but a separate type, so
         * edits here do not carry over to them.
         */
        public static class PageEntity {

            public int totalCount;
            public int totalPages;
            public int nextPage;
            public int startRow;
            public int prePage;
            public int endRow;
            public int limit;
            public int offset;
            public int page;
            public boolean firstPage;
            public boolean lastPage;
            public boolean hasPrePage;
            public boolean hasNextPage;
            public List<Integer> slider;

        }

        public static class PageBeanEntity {

            public int id;
            public int userId;
            public int payChannel;
            public int operType;
            public int fundType;
            public double amount;
            public double frozenAmount;
            public double usableAmount;
            public int amountType;
            public String fundMode;
            public String createTime;
            public String remarks;

        }
    }
}
