// Stand-in for ShareSDK's Platform: no social service here, so share/authorize/showUser answer the listener
// as the service would for a user who confirms, signing in as an account made from the platform name.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2, SHARE_WEBPAGE = 4, SHARE_MUSIC = 5;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();
        public void setShareType(int type) { params.put("shareType", type); }
        public void setTitle(String s) { params.put("title", s); }
        public void setTitleUrl(String s) { params.put("titleUrl", s); }
        public void setText(String s) { params.put("text", s); }
        public void setUrl(String s) { params.put("url", s); }
        public void setImageUrl(String s) { params.put("imageUrl", s); }
        public void setImagePath(String s) { params.put("imagePath", s); }
        public void setMusicUrl(String s) { params.put("musicUrl", s); }
        @Override public String toString() { return params.toString(); }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) { this.name = name; }
    public String getName() { return name; }
    public PlatformDb getDb() { return db; }
    /**
     * Always true here, whereas ShareSDK checks that the platform's client app is installed.
     */
    public boolean isClientValid() { return true; }
    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public void share(ShareParams sp) { answer(ACTION_SHARE, new HashMap<String, Object>()); }
    public void authorize() { signIn(); answer(ACTION_AUTHORIZING, new HashMap<String, Object>()); }
    public void showUser(String account) {
        signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        answer(ACTION_USER_INFOR, res);
    }

    private void signIn() { db.userId = name + "-user"; db.userName = name; }

    private void answer(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            // Only onComplete is ever called here, once the main looper runs the posted answer;
            // onError and onCancel never fire.
            @Override public void run() { if (listener != null) listener.onComplete(Platform.this, action, res); }
        });
    }
}
