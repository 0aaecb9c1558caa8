/*
 * Holds one slice: value is fixed at construction, and percentage stays 0 until setPercentage is
 * called.
 */
package cn.galvano.xbjr.model.net;

/**
 * 饼图的一块：value 为原始数值，percentage（0..1）由 PercentPieView 按总和计算。
 */
public class PieData {

    private float value;
    private float percentage;

    public PieData(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
