/*
 * Holds one response for a paged list of shop items: a msg text, an ok flag and a value that
 * carries paging data plus the items on that page. The classes here have only public fields and no
 * logic, so whatever fills them sets each field directly, and nothing is checked or derived.
 */
package cn.galvano.xbjr.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested class also implements Serializable, because serializing this bean walks into value,
 * page and each pageBean element, and any part that did not implement it would make that fail.
 */
public class DiscoverShopBean implements Serializable {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity implements Serializable {
        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        public static class PageEntity implements Serializable {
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

        public static class PageBeanEntity implements Serializable {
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
        }
    }
}
