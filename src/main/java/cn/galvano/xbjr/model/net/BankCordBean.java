package cn.galvano.xbjr.model.net;

public class BankCordBean {

    /**
     * value : {"id":1,"name":"name","idType":"idType","idNo":"idNo","email":"email","mobile":"mobile","userId":500,"thirdId":null,"payChannel":1,"serviceCode":null,"deviceType":null,"status":null,"createTimeStart":null,"createTimeEnd":null}
     * ok : true
     * msg : ok
     * code :
     */

    public ValueEntity value;
    public boolean ok;
    public String msg;
    public String code;

    /**
     * In the sample, thirdId, serviceCode, deviceType and status arrive null.
     */
    public static class ValueEntity {
        /**
         * id : 1
         * name : name
         * idType : idType
         * idNo : idNo
         * email : email
         * mobile : mobile
         * userId : 500
         * thirdId : null
         * payChannel : 1
         * serviceCode : null
         * deviceType : null
         * status : null
         * createTimeStart : null
         * createTimeEnd : null
         */

        public int id;
        public String name;
        public String idType;
        public String idNo;
        public String email;
        public String mobile;
        public int userId;
        public String thirdId;
        public int payChannel;
        public String serviceCode;
        /**
         * deviceType and status are String, so they can keep a null value; a primitive field
         * cannot hold null.
         */
        public String deviceType;
        public String status;
        public String createTimeStart;
        public String createTimeEnd;
    }
}
