/*
 * Holds a lottery draw result: an ok flag, a string code, msg, and the prize id, score and name.
 */
package cn.galvano.xbjr.model.net;

/**
 * 抽奖Bean
 */
public class LotteryInfoBean {

    public boolean ok;
    public String code;

    public ValueEntity value;

    public String msg;

    public static class ValueEntity {
        public int prizeId;
        public int score;
        public String prizeName;
    }
}
