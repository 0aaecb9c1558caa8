/*
 * Flat result holder whose fields start as 0 or an empty string instead of null.
 */
package cn.galvano.xbjr.model.net;

public class ReInfoBean {

    public int code = 0;
    public boolean ok;
    public String msg = "";
    public String status = "";
    public int score =0;
    public String info = "";
    public String value ="";

}
