/*
 * Holds a code, a message, an ok flag, and a single result string under value.
 */
package cn.galvano.xbjr.model.net;

public class RefereePhoneBean {

    public String code;
    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public String result;
    }
}
