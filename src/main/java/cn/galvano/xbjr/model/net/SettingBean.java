/*
 * Holds setting data, with address, email and phone at value level and an identity record nested
 * under person.
 */
package cn.galvano.xbjr.model.net;

public class SettingBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public String address;
        public String email;
        public PersonEntity person;
        public String phone;

        public static class PersonEntity {

            public int id;
            public String idNo;
            public String idType;
            public String mobile;
            public String name;
            /**
             * payChannel is an int while status is a String in the same record.
             */
            public int payChannel;
            public String thirdId;
            public int userId;
            public String status;
        }
    }
}
