package cn.galvano.xbjr.model.net;

/**
 * 话单中的一条通话记录。
 */
public class CallInfoBean {

    public String phone;    //对方号码
    public String type;     //呼入/呼出/未接
    public String date;     //通话时间
    public String duration; //通话时长（秒）
}
