/*
 * Models a paged list of authorization records. A status flag, message and code wrap a value that
 * holds a page descriptor and one entry per record, with ids, status, channel, phone, name, amount
 * and time strings. Fields are public and have no accessors, so callers read and write them
 * directly.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class AuthListBean {

    public ValueEntity value;
    /**
     * ok is a primitive, so it reads false until it is set.
     */
    public boolean ok;
    public String msg;
    public String code;

    public static class ValueEntity {
        /**
         * totalCount : 6
         * firstPage : true
         * totalPages : 1
         * offset : 1
         * prePage : 0
         * limit : 10
         * nextPage : 0
         * hasNextPage : false
         * hasPrePage : false
         * lastPage : true
         * startRow : 7
         * endRow : 2
         * slider : [1]
         */

        public PageEntity page;

        public List<PageBeanEntity> pageBean;

        public static class PageEntity {
            public int totalCount;
            public boolean firstPage;
            public int totalPages;
            public int offset;
            public int prePage;
            public int limit;
            public int nextPage;
            public boolean hasNextPage;
            public boolean hasPrePage;
            public boolean lastPage;
            public int startRow;
            public int endRow;
            public List<Integer> slider;
        }

        public static class PageBeanEntity {
            public int id;
            public int userId;
            public int status;
            public int payChannel;
            public String phone;
            public String realName;
            public String serviceCode;
            public String thirdId;
            public int deviceType;
            /**
             * authAmount is a double here, while the single-record AuthinfoBean keeps the same
             * amount as a BigDecimal.
             */
            public double authAmount;
            public String finishTime;
            public String expireTime;
            public String createTime;
            public String createTimeStart;
            public String createTimeEnd;
        }
    }
}
