/*
 * Models a paged list of borrowing entries with repayment details. Each entry carries the
 * borrowing and repayment ids, a title and amount, a repayment time string, period counts, the
 * amount still to repay, the days remaining and a status, and the value puts these alongside a
 * page descriptor.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class BorrowManageBean {

    /**
     * value : {"page":{"totalCount":1,"firstPage":true,"totalPages":1,"offset":1,"prePage":0,"limit":10,"nextPage":0,"hasNextPage":false,"hasPrePage":false,"lastPage":true,"startRow":0,"endRow":0,"slider":[1]},"pageBean":[{"borrowId":101,"repayId":seventy seven,"borrowTitle":"车易贷。。","borrowAmount":1000,"repayDate":"2016-06-07 17:18:58","peroids":null,"numOfPeriods":2,"needRepay":275.01,"remainDay":3417,"status":0}]}
     * ok : true
     */

    public ValueEntity value;
    public boolean ok;

    public static class ValueEntity {
        /**
         * totalCount : 1
         * firstPage : true
         * totalPages : 1
         * offset : 1
         * prePage : 0
         * limit : 10
         * nextPage : 0
         * hasNextPage : false
         * hasPrePage : false
         * lastPage : true
         * startRow : 0
         * endRow : 0
         * slider : [1]
         */

        public PageEntity page;
        /**
         * borrowId : 101
         * repayId : seventy seven
         * borrowTitle : 车易贷。。
         * borrowAmount : 1000.0
         * repayDate : 2016-06-07 17:18:58
         * peroids : null
         * numOfPeriods : 2
         * needRepay : 275.01
         * remainDay : 3417
         * status : 0
         */

        public List<PageBeanEntity> pageBean;

        /**
         * Same page-descriptor shape as the other list models in this package, declared again as
         * its own nested type, so each copy changes on its own.
         */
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

        /**
         * peroids is an int while the sample shows it as null, so this model cannot hold null
         * there, and callers cannot tell an absent value from a number.
         */
        public static class PageBeanEntity {
            public int borrowId;
            public int repayId;
            public String borrowTitle;
            public double borrowAmount;
            public String repayDate;
            public int peroids;
            public int numOfPeriods;
            /**
             * needRepay and borrowAmount are doubles, so a value like 275.01 is a binary
             * approximation, and exact totals need rounding.
             */
            public double needRepay;
            public int remainDay;
            public int status;
        }
    }
}
