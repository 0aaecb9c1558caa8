/*
 * Content to share (title, description, link and image URL) plus an isWx flag that starts false.
 */
package cn.galvano.xbjr.model.net;

public class ShareModel {
    public boolean isWx = false;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
}
