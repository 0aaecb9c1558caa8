/*
 * Holds a login result: an int code, msg, an ok flag and a nested ValueEntity of account and
 * identity fields. Both levels are plain public-field classes with no Parcelable support.
 */
package cn.galvano.xbjr.model.net;

/**
 * 登录Bean
 */
public class LoginBean {

    public int code;
    public String msg;
    public boolean ok;

    public ValueEntity value;

    public static class ValueEntity {
        public int id;
        public String mobile;
        public int userId;
        public String status;
        public String gesture;
        public String thirdId;
        public int payChannel;
        public String phone;
        public String name;
        public String idType;
        public String idNo;
        public String groomCode;
    }
}
