/*
 * Models the result of a submission. The outer ok, msg and code report the call itself, while the
 * value nests its own code and msg plus three amounts that are kept as strings, so callers must
 * parse them before doing arithmetic.
 */
package cn.galvano.xbjr.model.net;

public class CallInvestBean {

    /**
     * value : {"code":"000000","msg":"投标结果","interestAmount":800,"addRateAmount":100,"capitalInterestAmount":19300.11}
     * ok : true
     * msg : ok
     * code :
     */

    public ValueEntity value;
    public boolean ok;
    public String msg;
    public String code;

    public static class ValueEntity {
        /**
         * code : 000000
         * msg : 投标结果
         * interestAmount : 800
         * addRateAmount : 100
         * capitalInterestAmount : 19300.11
         */

        public String code;
        public String msg;
        public String interestAmount;
        public String addRateAmount;
        public String capitalInterestAmount;
    }
}
