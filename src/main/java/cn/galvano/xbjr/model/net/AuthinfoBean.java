/*
 * Models a single authorization record: ok, msg and code wrap a value whose model carries the
 * record's ids, status, channel, times and amounts.
 */
package cn.galvano.xbjr.model.net;

import java.math.BigDecimal;

public class AuthinfoBean {

    public ValueEntity value;
    public boolean ok;
    public String msg;
    public String code;

    public static class ValueEntity {

        public ModelEntity model;

        public static class ModelEntity {
            public int id;
            public int userId;
            public int status;
            public int payChannel;
            public String phone;
            public String realName;
            public String serviceCode;
            public String thirdId;
            public int deviceType;
            /**
             * BigDecimal amounts need its methods rather than arithmetic operators, and they stay
             * null until assigned, unlike the int fields, which start at 0.
             */
            public BigDecimal authAmount;
            public BigDecimal usedAmount;
            public String finishTime;
            public String expireTime;
            public String createTime;
            public String createTimeStart;
            public String createTimeEnd;
        }
    }
}
