/*
 * Models a list of per-day repayment summaries. Each summary is identified by its repay_date text
 * and carries the amounts and counts for that day.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class CalendarBean {

    /**
     * value : [{"repay_date":"2016-6-2","profitAmount":0,"capitalAmount":10000,"dueinCorpus":25,"dueinInterest":0.68,"redpacketCount":12,"rateCouponCount":10,"collectCount":2,"collectedCount":1}]
     * ok : true
     * msg : 查询成功
     */

    public boolean ok;
    public String msg;
    public List<ValueEntity> value;

    public static class ValueEntity {
        /**
         * repay_date : 2016-6-2
         * profitAmount : 0
         * capitalAmount : 10000
         * dueinCorpus : 25
         * dueinInterest : 0.68
         * redpacketCount : 12
         * rateCouponCount : 10
         * collectCount : 2
         * collectedCount : 1
         */

        public String repay_date;
        public double profitAmount;
        public double capitalAmount;
        public double dueinCorpus;
        public double dueinInterest;
        public int redpacketCount;
        public int rateCouponCount;
        public int collectCount;
        public int collectedCount;

        /**
         * Equality uses only repay_date, so two entries with the same date text are equal whatever
         * their amounts. That lets a list or set lookup find a day by date alone.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof ValueEntity) {
                ValueEntity other = (ValueEntity) o;
                // Calls equals on this entry's repay_date, so an entry with a null repay_date
                // throws NullPointerException. The text is compared exactly, so a zero-padded and
                // an unpadded form of the same day are not equal.
                result = this.repay_date.equals(other.repay_date);
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing repay_date alone, and it likewise throws when repay_date
            // is null.
            return repay_date.hashCode();
        }
    }
}
