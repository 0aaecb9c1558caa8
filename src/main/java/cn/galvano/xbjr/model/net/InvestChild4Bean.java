/*
 * Plain holder for a paged list response with ok, msg and code at the top and a payload of paging
 * data and records. It has no methods and does not implement Parcelable, so code that uses it sets
 * and reads its public fields directly.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestChild4Bean {


    public boolean ok;
    public String msg;
    public String code;
    public ValueEntity value;

    public static class ValueEntity {
        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        /**
         * Has the same fields as InvestBean.ValueEntity.PageEntity but is a separate type. It
         * cannot be passed where that type is expected without copying each field.
         */
        public static class PageEntity {
            public List<Integer> slider;
            public boolean hasPrePage;
            public boolean lastPage;
            public int offset;
            public int startRow;
            public boolean hasNextPage;
            public int prePage;
            public int nextPage;
            public int endRow;
            public int totalCount;
            public boolean firstPage;
            public int limit;
            public int totalPages;
            public int page;
        }

        /**
         * Several fields that are numbers in InvestBean's PageBeanEntity are strings here, such as
         * lockPeriod, zrPeriods and maxRiseRate. Moving values between the two types therefore
         * needs a conversion, and that can fail on text that is not a number.
         */
        public static class PageBeanEntity {
            public String realName;
            public String isExperience;
            public String valueDate;
            public String phone;
            public int type;
            public int status;
            public String zrDealTime;
            public String borrowNo;
            public String statusArray;
            public String fullTime;
            public String zrDiscount;
            public String investStartTimeEnd;
            public String remainAmount;
            public String title;
            public int userId;
            public String borrowAttrs;
            /**
             * The amounts and rates here are doubles, unlike many neighbouring fields, and hold
             * exactly what was assigned, with no rounding or range check.
             */
            public double minInvestAmount;
            public double maxInvestAmount;
            public String parentId;
            public double amount;
            public String lockPeriod;
            public String borrowPersonName;
            public double annualRateExtra;
            public double hasRaiseAmount;
            public String maxDeadline;
            public String createTimeEnd;
            public String adminId;
            public int productType;
            public String thirdId;
            public String borrowPurpose;
            public int deadline;
            public String borrowIds;
            public String fullTimeEnd;
            public String refBorrowId;
            public String repayDate;
            public String borrowInfoId;
            public String borrowDetails;
            public String riseRate;
            public String maxRiseRate;
            public String refInvestId;
            public String fullTimeStart;
            public String minDeadline;
            public int deadlineType;
            public String zrPeriods;
            public double annualRate;
            public double progress;
            public double annualRateBase;
            public int payChannel;
            public String borrowWindControlTip;
            public String createTime;
            public String investStartTime;
            public int seconds;
            public int id;
            public String borrowPersonCard;
            public int raisingPeriod;
            public String serviceCode;
            public String feeAmount;
            public String projectId;
            public String remainTime;
            public int repayType;
            public String investStartTimeStart;
            public String zrDeadlineTime;
            public String createTimeStart;
            public String zrCapitalAmount;
            public String zrProfitAmount;
            public String borrowInfo;
            public String adminRoleId;
        }
    }
}
