/*
 * Paged list of red-packet entries, each with its own list of condition entries, nested three
 * levels under value as plain public fields.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class RedPacketBean {

    public String msg;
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
            public List<Integer> slider;

        }

        public static class PageBeanEntity {

            public double activeAmount;

            public int id;
            public int redPacketType;
            public String redPacketTypeName;
            public String redPacketName;
            public String receiveTime;
            public String valiTime;
            /**
             * Amounts here are doubles, while RedPacketExpBean declares the same-named
             * receiveAmount, startAmt and endAmt as int.
             */
            public double receiveAmount;
            public int status;
            public int redpacketId;
            public int userId;
            public double startAmt;
            public double endAmt;
            public String startTime;
            public String endTime;
            /**
             * Null until assigned, because nothing here creates an empty list, so code that
             * iterates it must allow for null.
             */
            public List<RedpacketConditionsEntity> redpacketConditions;


            public static class RedpacketConditionsEntity {

                public int id;
                public double startAmt;
                public String dealine;
            }
        }
    }
}
