/*
 * Credit-assignment data nested under value: a settings block of limits, the assignment record
 * itself, and totals such as actual and remaining earnings and residual period.
 */
package cn.galvano.xbjr.model.net;

public class TransferBean{

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public CreditAssignSetEntity creditAssignSet;
        /**
         * isCheckIdNo is an int while isMonthriseCreditAssign is a boolean, so the two flags are
         * tested differently.
         */
        public int isCheckIdNo;
        public boolean isMonthriseCreditAssign;
        public CreditAssignEntity creditAssign;
        public double actualEarnings;
        /**
         * remainEarnings also appears in CreditAssignEntity. The two fields are independent, and
         * nothing here keeps them equal.
         */
        public double remainEarnings;
        public int residualPeriod;

        public static class CreditAssignSetEntity {

            public int period;
            /**
             * feeRate and the discount bounds are ints, so they hold whole numbers only.
             */
            public int feeRate;
            public int remainDays;
            public int minDiscount;
            public int maxDiscount;
            public int minCapitalAmount;
            public int monthRiseHoldPeriods;
            public int minMonthRiseCapitalAmount;
            public int holdDays;

        }

        public static class CreditAssignEntity {

            public int userId;
            public int refInvestId;
            public int refBorrowId;
            public int investType;
            public String refBorrowTitle;
            public String zrBorrowTitle;
            public boolean isExpired;
            public double annualRate;
            public double dealAmount;
            /**
             * discount is an int while the amounts around it are doubles.
             */
            public int discount;
            public int isGranted;
            public String lastRepayDate;
            public int deadline;
            public double creditFeeAmount;
            public String raiseDeadlineTime;
            public String repayDate;
            public String refBorrowValueDate;
            public int refBorrowRepayType;
            public double realAmount;
            public double remainEarnings;
            public double remainCapitalAmount;
            public int remainDays;
            public double remainProfitAmount;
            public double holdProfitAmount;
            public int zrid;
            public int refBorrowDeadline;
            public int refBorrowDeadlineType;

        }
    }
}
