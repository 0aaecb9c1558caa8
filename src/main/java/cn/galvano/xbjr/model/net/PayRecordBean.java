/*
 * Plain holder for a paged list of payment records: an ok flag, plus a value with page metadata
 * and one entry per record. It has no logic, and the public fields stay at Java defaults (false,
 * 0, null) until something assigns them.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class PayRecordBean {

    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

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
            /**
             * Integer list with no size or content rule enforced here; it is null until assigned.
             */
            public List<Integer> slider;

        }

        public static class PageBeanEntity {

            public int id;
            public int userId;
            public double amount;
            public String errorMsg;
            public int status;
            public String createTime;
            public String finishTime;
            public String bankCardNo;
            public int payChannel;
            public int deviceType;

        }
    }
}
