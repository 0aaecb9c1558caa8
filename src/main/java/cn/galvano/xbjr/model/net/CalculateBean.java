/*
 * Models account benefits. The value holds an account snapshot, a packs object with welfare flags
 * keyed by integer plus a birthday flag, and the current and next score-level names, such as VIP0
 * and VIP1 in the sample.
 */
package cn.galvano.xbjr.model.net;

import java.util.Map;

public class CalculateBean {

    /**
     * value : {"account":{"id":64,"userId":205,"cashAmount":0,"shareCashAmount":0,"expAmount":1000,"frozenExpAmount":0,"score":150,"sumScore":150,"charityScore":150,"charityScoreLevel":1,"vipLevel":0,"vipScore":0},"packs":{"welfare":{"1":false,"2":false,"3":true},"inBirthDay":true},"scoreLevel":"VIP0","nextScoreLevel":"VIP1"}
     * ok : true
     * msg : ok
     */

    public ValueEntity value;
    public boolean ok;
    public String msg;

    /**
     * welfare is a Map<Integer,Boolean>, so lookups take Integer keys. In the sample, key 3 maps
     * to true, and a key that is not present returns null, which throws if it is unboxed to a
     * boolean.
     */
    public static class ValueEntity {
        /**
         * id : 64
         * userId : 205
         * cashAmount : 0
         * shareCashAmount : 0
         * expAmount : 1000
         * frozenExpAmount : 0
         * score : 150
         * sumScore : 150
         * charityScore : 150
         * charityScoreLevel : 1
         * vipLevel : 0
         * vipScore : 0
         */

        public AccountEntity account;
        /**
         * welfare : {"1":false,"2":false,"3":true}
         * inBirthDay : true
         */
        public PacksEntity packs;
        /**
         * scoreLevel and nextScoreLevel are plain strings, and nothing here derives them from
         * vipLevel or vipScore.
         */
        public String scoreLevel;
        public String nextScoreLevel;

        /**
         * 贝比币数据
         */
        public static class AccountEntity {
            /**
             * Mirrors BcoinInfoBean's AccountEntity field for field as a separate type, so edits
             * to one must be copied by hand to the other.
             */
            public int id;
            public int userId;
            public double cashAmount;
            public double shareCashAmount;
            public double expAmount;
            public double frozenExpAmount;
            public int score;
            public int sumScore;
            public int charityScore;
            public int charityScoreLevel;
            public int vipLevel;
            public int vipScore;
        }
        /**
         * 福利
         */
        public static class PacksEntity {
            /**
             * 1: false(首次投资)
             * 2: false(生日)
             * 3: true(全场通用)
             */
            public Map<Integer,Boolean> welfare;
            /**
             * false  不在生日范围内
             * true  在生日范围内
             */
            public boolean inBirthDay;
        }
    }
}
