/*
 * Wraps ShareSDK platforms looked up by name. One relay listener is attached to a platform before
 * each share or login. It forwards the callbacks to whichever ShareListener is set at that moment
 * and drops the result map and the throwable. share fills ShareParams from a ShareInfo, and login
 * calls showUser. The companion checks whether a platform's client is installed, or launches one
 * of three client packages. Set the listener before acting, since callbacks that arrive while none
 * is set are lost.
 */
package com.selmerio.yanxi.util

import android.content.Context
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import java.util.HashMap

/** Shares a ShareInfo to a ShareSDK platform and reports the outcome to the listener. */
class ShareUtil(private val context: Context) {
    interface ShareListener {
        fun onComplete(platform: Platform?, action: Int)
        fun onError(platform: Platform?, action: Int)
        fun onCancel(platform: Platform?, action: Int)
    }

    /**
     * Null until setShareListener is called. The relay reads it on every callback, so replacing it
     * redirects later results.
     */
    private var listener: ShareListener? = null

    fun setShareListener(listener: ShareListener) {
        this.listener = listener
    }

    fun isClientInstalled(name: String) = isClientInstalled(context, name)

    private val relay = object : PlatformActionListener {
        override fun onComplete(p: Platform?, action: Int, res: HashMap<String, Any>?) { listener?.onComplete(p, action) }
        override fun onError(p: Platform?, action: Int, t: Throwable?) { listener?.onError(p, action) }
        override fun onCancel(p: Platform?, action: Int) { listener?.onCancel(p, action) }
    }

    /** Signs in on the platform; its user info reaches the listener as action 8. */
    fun login(name: String) = ShareSDK.getPlatform(name)?.run { setPlatformActionListener(relay); showUser(null) }

    fun share(name: String, info: ShareInfo, type: Int = Platform.SHARE_WEBPAGE) {
        // If getPlatform returns null for the name, the call returns without notifying the
        // listener.
        val platform = ShareSDK.getPlatform(name) ?: return
        platform.setPlatformActionListener(relay)
        platform.share(Platform.ShareParams().apply {
            setShareType(type); setTitle(info.title); setText(info.description)
            // author fills both the title link and the page link; album becomes the image url.
            setTitleUrl(info.author); setUrl(info.author); setImageUrl(info.album); setMusicUrl(info.musicUrl)
            // A local image path is sent only for image shares; every other type goes without one.
            if (type == Platform.SHARE_IMAGE) setImagePath(info.lyrics)
        })
    }

    companion object {
        private val clients = arrayOf("com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo")

        /**
         * Also false when the name matches no platform.
         */
        @JvmStatic fun isClientInstalled(context: Context, name: String) = ShareSDK.getPlatform(name)?.isClientValid == true

        /** Opens the client picked on the share screen (1 WeChat, 2 QQ, 3 Weibo), if installed. */
        @JvmStatic fun open(context: Context, index: Int) {
            // index is 1-based and must be 1 to 3, so 1 maps to clients[0]. An uninstalled package
            // has no launch intent, and nothing opens.
            context.packageManager.getLaunchIntentForPackage(clients[index - 1])?.let { context.startActivity(it) }
        }
    }
}
