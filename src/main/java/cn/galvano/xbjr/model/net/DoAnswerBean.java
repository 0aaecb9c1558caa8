/*
 * Holds one response with msg, an ok flag, a code text and a value made of int counts, a
 * redpacketAmount double and an int result.
 */
package cn.galvano.xbjr.model.net;

public class DoAnswerBean {

    public String msg;
    public boolean ok;
    public String code;
    public ValueEntity value;

    public static class ValueEntity {
        public int galvaNo;
        public double redpacketAmount;
        public int countDays;
        public int continueCountDays;
        public int result;
    }
}
