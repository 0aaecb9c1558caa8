/*
 * Models a paged list of investment entries linked to borrowings and credits. The value holds a
 * page descriptor, and each entry carries ids, amounts, a discount, a status, repayment and
 * deadline data, a progress figure and a transfer title.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class CreditorBean {

    /**
     * value : {"page":{"totalCount":1,"firstPage":true,"totalPages":1,"offset":1,"prePage":0,"limit":10,"nextPage":0,"hasNextPage":false,"hasPrePage":false,"lastPage":true,"startRow":1,"endRow":1,"slider":[1]},"pageBean":[{"borrowId":14,"borrowTitle":"车易贷 12","borrowAmount":1500,"creditId":36,"creditType":1,"capitalAmount":1500,"parentId":0,"discount":0.95,"investCreditStatus":0,"investId":5,"investAmount":1500,"profitAmount":33796.45,"parentInvestId":null,"repayType":3,"dealTime":"2016-06-08 10:37:28","dealAmount":null,"investTime":"2016-06-08 10:27:44","repayAmount":null,"lastRepayDate":null,"borrowDeadline":180,"borrowDeadlineType":0,"creditDeadline":null,"investLockPeriod":30,"creditDeadlinetime":"2016-07-08 10:27:44","progress":100,"isEBaoQauncontract":true,"zrInvestId":null,"residualBonusPeriod":30,"zrBorrowTitle":"债券转让 ","borrowRateBase":0}]}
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
         * startRow : 1
         * endRow : 1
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

        /**
         * Some sample values are null where the field is primitive (dealAmount, repayAmount,
         * zrInvestId), so these fields cannot hold null, and a missing value reads as a number.
         */
        public static class PageBeanEntity {
            /**
             * The sample's borrowAmount, creditType and parentInvestId keys have no field here, so
             * this model has nowhere to keep those values.
             */
            public int borrowId;
            public String borrowTitle;
            public int creditId;
            public double capitalAmount;
            public int parentId;
            public double discount;
            public int investCreditStatus;
            public int investId;
            public double investAmount;
            public double profitAmount;
            public int repayType;
            public String dealTime;
            public double dealAmount;
            public String investTime;
            public double repayAmount;
            public String lastRepayDate;
            public int borrowDeadline;
            public int borrowDeadlineType;
            /**
             * creditDeadline and creditDeadlinetime are separate strings. In the sample the first
             * is null and the second holds a time text, so the two should not be treated as the
             * same value.
             */
            public String creditDeadline;
            public int investLockPeriod;
            public String creditDeadlinetime;
            public int progress;
            public boolean isEBaoQauncontract;
            /**
             * isDefer, minRepayDate, repayDays and borrowRepayType are not in the sample response
             * above, so code that reads them should allow for the defaults false, null and 0.
             */
            public boolean isDefer;
            public String minRepayDate;
            public int repayDays;
            public int residualBonusPeriod;
            public String zrBorrowTitle;
            public double borrowRateBase;
            public int borrowRepayType;
            public int zrInvestId;
        }
    }
}
