/*
 * Models a response whose value carries a single smsNo string alongside the usual ok, msg and code
 * fields.
 */
package cn.galvano.xbjr.model.net;

public class CalcelAuthBean {
    /**
     * {"value":{"smsNo":"501694477"},"ok":true,"msg":"ok","code":""}
     */

    public ValueEntity value;
    public boolean ok;
    public String msg;
    public String code;

    public static class ValueEntity {
        /**
         * smsNo : 501694477
         */

        public String smsNo;
    }
}
