/*
 * Holds one response with msg, an ok flag and a value that holds a cashAmount, an isTopicNewUser
 * flag and a person record. Only public fields, no logic.
 */
package cn.galvano.xbjr.model.net;

public class Encashment2Bean {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        /**
         * Kept as text, unlike the double amounts in the other beans, so a caller must parse it
         * before doing any arithmetic.
         */
        public String cashAmount;
        public boolean isTopicNewUser;
        public PersonEntity person;

        public static class PersonEntity {
            public int id;
            public String birthDay;
            public String idNo;
            public String idType;
            public String mobile;
            public String name;
            public int payChannel;
            public String status;
            public String thirdId;
            public int userId;
        }
    }
}
