package cn.galvano.xbjr.model.net;

/**
 * 定位信息占位（MyApplication.AMAPLOCATIONBEAN 的类型，目前没有字段被读写）。
 */
public class AMapLocationBean {
}
