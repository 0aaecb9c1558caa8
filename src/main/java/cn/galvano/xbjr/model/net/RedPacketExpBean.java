/*
 * Paged list shaped like RedPacketBean's, but without activeAmount and the per-entry condition
 * list.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class RedPacketExpBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        /**
         * Page metadata, a separate copy of the field set used by the other paged beans.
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
            public int redPacketType;
            public String redPacketTypeName;
            public String redPacketName;
            public String receiveTime;
            public String valiTime;
            /**
             * receiveAmount, startAmt and endAmt are int here, so they hold whole numbers only,
             * unlike the double fields of the same names in RedPacketBean.
             */
            public int receiveAmount;
            public int status;
            public int redpacketId;
            public int userId;
            public int startAmt;
            public int endAmt;
            public String startTime;
            public String endTime;
        }
    }
}
