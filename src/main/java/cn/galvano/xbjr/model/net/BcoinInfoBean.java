/*
 * Models an account summary. The value pairs one account snapshot (cash and experience amounts,
 * scores and VIP data) with a list of score types, each a numeric code and a display name, as in
 * the sample response above.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class BcoinInfoBean {

    /**
     * value : {"account":{"id":30,"userId":253,"cashAmount":0,"shareCashAmount":0,"expAmount":1488,"frozenExpAmount":112,"score":210,"sumScore":210,"charityScore":210,"charityScoreLevel":1,"vipLevel":0,"vipScore":0},"scoreTypeList":[{"scoreType":1,"scoreName":"我要投资"},{"scoreType":2,"scoreName":"生日好礼"},{"scoreType":3,"scoreName":"首次投标"},{"scoreType":4,"scoreName":"全场通用"},{"scoreType":5,"scoreName":"爱心公益"}]}
     * ok : true
     * msg : ok
     */

    public ValueEntity value;
    public boolean ok;
    public String msg;

    public static class ValueEntity {
        /**
         * id : 30
         * userId : 253
         * cashAmount : 0
         * shareCashAmount : 0
         * expAmount : 1488
         * frozenExpAmount : 112
         * score : 210
         * sumScore : 210
         * charityScore : 210
         * charityScoreLevel : 1
         * vipLevel : 0
         * vipScore : 0
         */

        public AccountEntity account;
        /**
         * scoreType : 1
         * scoreName : 我要投资
         */

        public List<ScoreTypeListEntity> scoreTypeList;

        /**
         * Same fields and types as CalculateBean's AccountEntity but declared separately, so
         * changing one does not change the other.
         */
        public static class AccountEntity {
            public int id;
            public int userId;
            /**
             * Money-like amounts are doubles, while scores and levels are ints, so a fractional
             * score has no place in this model.
             */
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
         * In the sample, scoreType codes run from 1 through 5, and each is paired with one display
         * name.
         */
        public static class ScoreTypeListEntity {
            public int scoreType;
            public String scoreName;
        }
    }
}
