/*
 * Holds a paged list of prize records. A ValueEntity pairs page metadata (counts, row bounds,
 * neighbouring page numbers and first/last flags) with the pageBean list, whose entries each hold
 * a prize name and a creation time. All levels are plain public fields and are not parcelable.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

/**
 * 中奖记录bean
 */
public class LotteryListBean {

    public boolean ok;
    public String code;
    public String msg;

    public ValueEntity value;

    public static class ValueEntity {

        public PageEntity page;

        public List<PageBeanEntity> pageBean;

        /**
         * Has the same set of fields as MessageBean.ValueEntity.PageEntity, but without Parcelable
         * support.
         */
        public static class PageEntity {
            public boolean hasPrePage;
            public boolean lastPage;
            public int offset;
            public int startRow;
            public boolean hasNextPage;
            public int endRow;
            public int prePage;
            public int nextPage;
            public int totalCount;
            public boolean firstPage;
            public int limit;
            public int totalPages;
            public int page;
            public List<Integer> slider;
        }

        public static class PageBeanEntity {
            public String prizeName;
            public String createTime;
        }
    }
}
