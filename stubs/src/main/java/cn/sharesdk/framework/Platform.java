// Stand-in for ShareSDK (not served by a registry): a plain stand-in written for this app that lets
// the code run with no share service; only what the app calls.
package cn.sharesdk.framework;

/**
 * A share target, e.g. "Wechat", "WechatMoments", "QQ". toString() starts with the target's full
 * class name (e.g. cn.sharesdk.wechat.friends.Wechat@...).
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        String type;
        if ("Wechat".equals(name)) {
            type = "cn.sharesdk.wechat.friends.Wechat";
        } else if ("WechatMoments".equals(name)) {
            type = "cn.sharesdk.wechat.moments.WechatMoments";
        } else if ("WechatFavorite".equals(name)) {
            type = "cn.sharesdk.wechat.favorite.WechatFavorite";
        } else if ("QQ".equals(name)) {
            type = "cn.sharesdk.tencent.qq.QQ";
        } else if ("QZone".equals(name)) {
            type = "cn.sharesdk.tencent.qzone.QZone";
        } else {
            type = "cn.sharesdk." + name.toLowerCase(java.util.Locale.US) + "." + name;
        }
        return type + "@" + Integer.toHexString(hashCode());
    }
}
