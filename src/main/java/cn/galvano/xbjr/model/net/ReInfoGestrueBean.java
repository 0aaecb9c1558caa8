/*
 * Flat result holder like ReInfoBean, except that value is an int.
 */
package cn.galvano.xbjr.model.net;

public class ReInfoGestrueBean {

    public int code;
    public String info;
    public String msg;
    public boolean ok;
    public String status;
    public int value;
}
