/*
 * Shows a web page inside the app in a com.tencent.smtt WebView, and sends links it recognizes to
 * native screens instead. createIntent packs the target URL, extra query parameters and a token
 * flag into the Intent. initStart reads them back into the url, queryParams and addToken fields,
 * and initFinish depends on those fields when it builds the final URL through buildAndLoad. Links
 * the page opens, and the starting URL itself, are checked by nativePage. Page scripts can call
 * back into the activity through the "android" JavaScript object.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import com.selmerio.base.util.LogLevel
import com.selmerio.base.utils.log
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityWebViewBinding
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import java.net.URL
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class WebActivity : BaseActivity(), ViewLifecycle {

    /**
     * Parameters read from the Intent in initStart. The defaults here apply when an extra is
     * absent.
     */
    lateinit var binding: ActivityWebViewBinding
    private var addToken = false
    private var url = ""
    private var queryParams = HashMap<String, String>()

    companion object {
        val URL = "url"
        val QUERY = "query"
        val ADD_TOKEN_KEY = "add_token"

        // Callers that pass only a URL get an empty query map and no token. The map travels as a
        // Serializable extra.
        fun createIntent(context: Context, url: String, queryMap: HashMap<String, String> = HashMap(),
                         withToken: Boolean = false): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(QUERY, queryMap)
                putExtra(ADD_TOKEN_KEY, withToken)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        builderInit()
    }

    override fun initStart() {
        //获取跳转的url, 为空, 则使用原始url
        try {
            // If the URL extra is missing, assigning the null result to this non-null String
            // throws, and the catch below falls back to the whole data URI.
            url = intent.getStringExtra(URL)
            if (TextUtils.isEmpty(url)) {
                // java.net.URL needs a protocol, so a bare path throws MalformedURLException.
                // Control then also reaches the catch, where url is still empty.
                url = URL(intent.data.path).toString()
            }
        } catch (e: Exception) {
            if (TextUtils.isEmpty(url)) {
                url = URL(intent.data.toString()).toString()
            }
        }

        //如果是关闭页面, 变成关闭按钮
        if (url == ServerConfig.INSTANCE.viewGuidanceUrl) {
            binding.laTitleBar.binding.imgBack.visibility = View.GONE
            binding.laTitleBar.binding.tvBack.also {
                it.gravity = Gravity.CENTER
                it.text = "关闭"
                it.onClick {
                    finish()
                }
            }
        }

        // The safe cast keeps the current empty map when the extra is absent or of another type.
        queryParams = intent.getSerializableExtra(QUERY) as? HashMap<String, String> ?: queryParams
        log(queryParams.toList().toString())
        addToken = intent.getBooleanExtra(ADD_TOKEN_KEY, addToken)
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)

        configureWebView()
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }
    }

    override fun initFinish() {
        // Uses the fields set in initStart, so it must run after them.
        buildAndLoad(url)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        binding.webView.destroy()
        super.onDestroy()
    }

    private fun configureWebView() {
        binding.webView.settings.apply {
            allowContentAccess = true
            // 缓存
            setAppCacheEnabled(true)
            setAppCacheMaxSize(Long.MAX_VALUE)
            setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).path)
            // 设置显示缩放按钮
            builtInZoomControls = true
            // LOAD_NO_CACHE makes every load go to the network instead of the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 开启数据库
            databaseEnabled = true
            databasePath = getDir("databases", Context.MODE_PRIVATE).path
            // 开启DOM storage函数
            domStorageEnabled = true
            // 设置编码格式
            defaultTextEncodingName = "utf-8"
            displayZoomControls = true
            // 启用地理定位
            setGeolocationEnabled(true)
            setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
            //开启支持JavaScript
            javaScriptEnabled = true
            // 设置可以自动打开窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 设置支持的布局算法
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // 图片自适应屏幕
            loadWithOverviewMode = true
            pluginState = WebSettings.PluginState.ON_DEMAND
            // 使用广泛视角
            useWideViewPort = true
            // 不支持多窗体
            setSupportMultipleWindows(false)
            // 设置支持缩放
            setSupportZoom(true)
        }
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "android".
        binding.webView.addJavascriptInterface(this, "android")
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                log(title.toString(), level = LogLevel.Debug)
                // The title bar follows the title of whatever page is loaded.
                binding.laTitleBar.binding.tvTitle.text = title
            }
        }
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && !url.startsWith("bilibili://")) {
                    if (nativePage(url)) {
                        return true
                    } else {
                        view!!.loadUrl(url)
                    }
                }
                return true
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Only this overload reports the failure to the user, as a toast.
            override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                showNetworkError()
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, response)
            }

            override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
                super.onReceivedSslError(view, sslErrorHandler, sslError)
            }
        })
    }

    private fun buildAndLoad(pageUrl: String) {
        val token = this.userPreferences.accessToken

        val urlBuilder = StringBuilder(pageUrl)

        if (addToken || queryParams.isNotEmpty()) {
            if (!pageUrl.contains("?")) {
                urlBuilder.append("?")
            } else if (!pageUrl.endsWith("?") && !pageUrl.endsWith("&")) {
                urlBuilder.append("&")
            }
            if (addToken) {
                // This writes the token into the queryParams field itself, so the field keeps it
                // after the load.
                queryParams.put("token", token)
            }
            // Pairs are joined in HashMap iteration order, without URL-encoding.
            urlBuilder.append(queryParams.map { "${it.key}=${it.value}" }.joinToString("&"))

            log(urlBuilder.toString())
            loadUrl(urlBuilder.toString())
        } else {
            loadUrl(pageUrl)
        }
    }

    private fun loadUrl(pageUrl: String) {
        // When the starting URL maps to a native screen, that screen opens and this activity
        // closes instead of showing an empty WebView.
        if (nativePage(pageUrl)) {
            finish()
        } else {
            // "#" is sent as "%23", so the fragment reaches the server instead of staying on the
            // client.
            binding.webView.loadUrl(pageUrl.replace("#", "%23"))
        }
    }

    private fun showNetworkError() {
        toast("暂时无法链接网络")
    }

    // 拦截可由原生页面打开的链接
    fun nativePage(url: String): Boolean {
        val uri = Uri.parse(url)
        log(url)
        log("${uri.scheme}, ${uri.authority}, ${uri.path}")
        try {
            return when {
                url.startsWith(ServerConfig.INSTANCE.playUrl) -> {
                    val id = (uri.getQueryParameter("id") ?: "0").toLong()
                    // The play link also announces the song on the EventBus before it opens the
                    // player.
                    EventBus.getDefault().post(PlaySongEvent2(id))

                    this@WebActivity.startActivity(SongPlayerActivity.createIntent(activity, id))
                    true
                }

                url.startsWith(ServerConfig.INSTANCE.otherUrl) -> {
                    val id = (uri.getQueryParameter("id") ?: "0").toLong()
                    this@WebActivity.startActivity(UserHomeActivity.createIntent(activity, id))
                    true
                }

                url.startsWith(ServerConfig.INSTANCE.shareSongsUrl) -> {
                    // The song-info screen takes an Int id, unlike the Long ids of the other
                    // branches.
                    val id = (uri.getQueryParameter("id") ?: "0").toInt()
                    startActivity(SongInfoActivity.createIntent(activity, id))
                    true
                }

                url.startsWith(ServerConfig.INSTANCE.communityUrl) -> {
                    val id = (uri.getQueryParameter("id") ?: "0").toLong()

                    startActivity(CommunityDetailActivity.createIntent(activity, id))
                    true
                }

                else -> {
                    false
                }
            }
        } catch (e: Exception) {

        }

        return false
    }

    @JavascriptInterface
    fun actionReportHandler(msg: String) {
        toast(msg)
        ThreadUtil.runDelayed(1000) { finish() }
    }

    @JavascriptInterface
    fun actionToPlay(songid: String) {
        log(songid)
        startActivity(SongPlayerActivity.createIntent(activity, songid.toLong(), false))
    }
}
