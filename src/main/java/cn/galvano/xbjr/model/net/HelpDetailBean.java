/*
 * Holds one response with code, msg, an ok flag and a value that describes a single help entry
 * with its answer text, its ids and a createTime.
 */
package cn.galvano.xbjr.model.net;

public class HelpDetailBean {

    public String code;
    public String msg;
    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {
        public int questionTpyeId;
        public String answer;
        public String createTime;
        public int id;
        public int helpTypeId;
        public String name;
    }
}
