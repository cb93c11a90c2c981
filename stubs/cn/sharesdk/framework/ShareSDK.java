// Stand-in for ShareSDK's entry point: hands out the stand-in platforms by name.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /**
     * Only these five names give a platform here; ShareSDK itself supports more platforms.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null && name != null) {
            switch (name) {
                case QQ.NAME: p = new QQ(); break;
                case QZone.NAME: p = new QZone(); break;
                case Wechat.NAME: p = new Wechat(); break;
                case WechatMoments.NAME: p = new WechatMoments(); break;
                case SinaWeibo.NAME: p = new SinaWeibo(); break;
                default: return null;
            }
            platforms.put(name, p);
        }
        return p;
    }
}
