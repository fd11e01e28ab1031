/*
 * Shows a payment page in a WebView, or shows the "result" extra as plain text when it does not
 * look like a URL. initData starts setup. The WebViewClient then sends tenpay cgi links with a
 * Referer header and saves their redirect_url, passes weixin pay links to an outside activity
 * through ACTION_VIEW, and loads every other link in place. On the first finished page from the
 * shop origin, it writes the cached token into localStorage and reloads once, guarded by isLoad.
 * onResume then loads the saved redirect_url once, and page script can call goMain through the
 * "android" interface to close with RESULT_OK.
 */
package com.lorvono.speedup.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lq.wifi.straining.R
import com.zennora.home.web.WebLauncher
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.ToastUtils
import com.toolkit.utils.StatusBarHelper
import com.toolkit.utils.CacheStore

import java.util.HashMap
import java.util.regex.Pattern

class WebPayActivity: BaseActivity2() {
    companion object{
        /**
         * This is a static slot shared by all instances. finish clears it, so a callback set
         * before launch lasts only until this activity finishes.
         */
        private var webLoadCallBack: WebLauncher.WebLoadCallBack?=null
        @JvmStatic
        fun setWebLoadCallBack(callBack: WebLauncher.WebLoadCallBack?){
            webLoadCallBack=callBack
        }
    }
    /**
     * Makes the token injection happen only once, so the reload started from onPageFinished does
     * not inject and reload again without end.
     */
    var isLoad: Boolean = false
    /**
     * Set when a tenpay cgi URL is caught. onResume reads it and clears it, so coming back from
     * the outside pay app loads it exactly once.
     */
    private var redirect_url: String? = null


    override fun setLayoutId(): Int {
        return  R.layout.lxlzsqi_fifpjhr
    }

    override fun initView(savedInstanceState: Bundle?) {
       
    }

    /**
     * initWebView must run before any loadUrl so that the settings, both clients and the JS
     * interface already apply to the first page.
     */
    protected fun initViewsAndEvents() {
        StatusBarHelper.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.sodj_bqgqf))
        StatusBarHelper.darkMode(this,true)
        initWebView()
        val result = intent.getStringExtra("result")
        // Accepts an optional http, https, ftp or file scheme, a dotted host ending in a label of
        // 2 to 63 characters, an optional port and a path. For example, "shop.example/pay"
        // matches, while "paid ok" fails and is shown as text.
        val pattern =
            Pattern.compile("^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$".trim())

        if (pattern.matcher(result?.trim()).matches()) {
            findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).visibility = View.VISIBLE
            result?.let {
                findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).loadUrl(result)
            }
        } else {
            findViewById<TextView>(R.id.mwacui_zfsyv_fkjbtws).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mwacui_zfsyv_fkjbtws).text = result
        }

        initListener()
    }

    private fun initWebView() {
        val settings = findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).webViewClient = webClient
        findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).webChromeClient = webChromeClient
        settings.javaScriptCanOpenWindowsAutomatically = true        // 允许JS自动打开新窗口
        settings.setAppCacheEnabled(false)        // 是否启用缓存
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK        // 缓存模式
        settings.setSupportZoom(true)        // 支持缩放
        settings.useWideViewPort = true        // 启用webview对meta ViewPort的支持
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN        // 单列布局
        settings.displayZoomControls = true     // 设置是否显示WenView缩放按钮
        settings.defaultFontSize = 12            // 设置默认字体大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Makes this activity's @JavascriptInterface methods, that is goMain, callable from page
        // script as window.android.
        findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).addJavascriptInterface(this, "android")
    }

    val webClient = object : WebViewClient() {
        // Any certificate error stops the load instead of letting it go on.
        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
            sslErrorHandler.cancel()
        }
        // Every branch returns true, so the WebView never navigates on its own and this method
        // decides every load.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    // 微信H5支付需带Referer，并记录支付完成后的回跳地址
                    val uri = Uri.parse(url)
                    // Kept for onResume. If the query has no redirect_url this stays null, and
                    // nothing is loaded on return.
                    redirect_url = uri.getQueryParameter("redirect_url")
                    val maps = HashMap<String, String>()
                    maps.put("Referer", "https://pay.example/shop/")
                    findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).loadUrl(url, maps)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // 调起微信客户端支付
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val uri = Uri.parse(url)
                    intent.data = uri
                    // This throws when no activity handles the scheme. The catch below then shows
                    // a toast and goes back one step in the WebView history.
                    this@WebPayActivity.startActivity(intent)
                    return true
                } else {
                    findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).loadUrl(url)
                    return true
                }
            } catch (e: Exception) {
                ToastUtils.showShort("检测到您还未安装微信")
                findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).goBack()
                return true
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // 页面加载完成后写入token并刷新
            // Only the shop's own pages (the Referer's origin) get the token; a page of any other site does not.
            if (url?.startsWith("https://pay.example/") != true) return
            // API 19 and later run the setter with evaluateJavascript, and older versions use a
            // javascript: URL. Both then reload so the page's scripts run again with the token
            // already stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isLoad) {
                    findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).evaluateJavascript("window.localStorage.setItem('token','" + CacheStore.getInstance()
                        .getString("token") + "');",
                        null
                    )
                    findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).reload()
                    isLoad = true
                }
            } else if (!isLoad) {
                findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).loadUrl("javascript:(function(){" + "window." +
                        "localStorage.setItem('token','" + CacheStore.getInstance()
                    .getString("token") + "')})()")
                findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).reload()
                isLoad = true
            }
        }
    }

    val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }


    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).resumeTimers()
        findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).onResume()
        // Runs after returning from the outside pay app. It loads the saved return address and
        // clears it so later resumes do not load it again.
        if (!TextUtils.isEmpty(redirect_url)) {
            findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).loadUrl(redirect_url!!)
            redirect_url = null
        }
    }

    override fun initData() {
        initViewsAndEvents()
    }

    fun initListener() {
        findViewById<ImageView>(R.id.ycqd_cpdl_onmgebi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    /**
     * Clearing the static callback here means any later instance needs setWebLoadCallBack to be
     * called again.
     */
    override fun finish() {
        super.finish()
        webLoadCallBack=null
    }

    /**
     * Back always finishes the activity instead of moving through the WebView history, and super
     * still receives the same key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks every installed package for an exact package-name match. It returns false when the
     * list is null or empty.
     */
    fun isWeixinAvailable(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Errors from tearing down the WebView are ignored, so onDestroy always completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).removeAllViews()
            findViewById<WebView>(R.id.paztuei_pdldlw_xjphv).destroy()
        } catch (e: Exception) {
        }
    }


    /**
     * Lets page script end the flow. The caller gets RESULT_OK with an empty Intent, and the
     * activity closes, which also clears the static callback.
     */
    @JavascriptInterface
    fun goMain(){
        setResult(Activity.RESULT_OK,Intent())
        finish()
    }
}
