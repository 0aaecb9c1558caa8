/*
 * Holds one lottery cell's data for LotteryView, which indexes its prize list by board slot.
 */
package cn.galvano.xbjr.model.net;

import android.graphics.Bitmap;

/**
 * 抽奖盘上的一格：奖品编号、名称、图标和格子底色。
 */
public class LotteryPrizeBean {

    private int id;
    private String name;
    private Bitmap icon;
    /**
     * 0 is the default and means no colour of its own; LotteryView then paints the cell white.
     */
    private int bgColor;

    public LotteryPrizeBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
