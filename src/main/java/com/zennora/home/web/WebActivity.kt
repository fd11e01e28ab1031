/*
 * Shows the page named by the "url" extra in a WebView that has JavaScript on, uses no cache and
 * has its cookies cleared, and titles the screen from the page. initView only sets two SpUtils
 * flags. initData first reads the extras, then builds the WebView, loads the URL and wires the
 * close button. The extras must come first, because loading reads mUrl. Pages can call goMain
 * through the "android" bridge to return RESULT_OK and close. onResume loads redirect_url whenever
 * it is set, and onDestroy tears the WebView down.
 */
package com.zennora.home.web

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.lq.wifi.straining.R
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.SpUtils
import com.toolkit.utils.StatusBarHelper
import kotlinx.android.synthetic.main.vobxa_nswkvx_bxvxux.*

class WebActivity : BaseActivity2() {

    // Becomes empty when the extra is missing, and then nothing is loaded.
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    private var redirect_url: String? = null

    override fun setLayoutId(): Int = R.layout.vobxa_nswkvx_bxvxux

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst1", true)
    }

    override fun initData() {
        val bundleExtras = intent.extras
        if (null != bundleExtras) {
            getBundleExtras(bundleExtras)
        }
        initViewsAndEvents()
    }


    protected fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
    }

    protected fun initViewsAndEvents() {
        StatusBarHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.sodj_bqgqf))

        initWebView()
        if (!TextUtils.isEmpty(mUrl))
            paztuei_pdldlw_xjphv.loadUrl(mUrl!!)
        initListener()
    }


    private fun initWebView() {
        val webSettings = paztuei_pdldlw_xjphv.getSettings()
        webSettings.setJavaScriptEnabled(true)
        paztuei_pdldlw_xjphv.setWebViewClient(webClient)
        paztuei_pdldlw_xjphv.setWebChromeClient(webChromeClient)
        // Pages reach goMain as android.goMain().
        paztuei_pdldlw_xjphv.addJavascriptInterface(this, "android")
        // LOAD_NO_CACHE and the clears below make each visit start with no cache, form data,
        // history or cookies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setSupportZoom(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setDisplayZoomControls(true)
        webSettings.setDefaultFontSize(12)

        paztuei_pdldlw_xjphv.clearCache(true)
        paztuei_pdldlw_xjphv.clearFormData()
        paztuei_pdldlw_xjphv.clearHistory()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onResume() {
        super.onResume()
        paztuei_pdldlw_xjphv.resumeTimers()
        paztuei_pdldlw_xjphv.onResume()
        // Loads on every resume while redirect_url is non-empty, not just once.
        if (!TextUtils.isEmpty(redirect_url))
            paztuei_pdldlw_xjphv.loadUrl(redirect_url!!)


    }

    var isLoad = false
    val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Each title the page reports replaces the header text.
            omdb_rlmgn_ppecduc.text = title
        }
    }
    val webClient = object : WebViewClient() {
        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
            // Any certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }
    }


    fun initListener() {


        ycqd_cpdl_onmgebi.setOnClickListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
    }


    // Back finishes the screen directly rather than stepping back through the WebView's pages.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    // Compares each installed package's name for an exact match with com.tencent.mm. A null or
    // empty list returns false.
    fun isWeixinAvailable(context: Context): Boolean {
        val packageManager = context.getPackageManager()// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                    return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions during WebView teardown are caught and ignored, so onDestroy always
        // completes.
        try {
            paztuei_pdldlw_xjphv.removeAllViews()
            paztuei_pdldlw_xjphv.destroy()
        } catch (e: Exception) {

        }

    }

    // The Intent given with RESULT_OK carries no extras.
    @JavascriptInterface
    fun goMain() {
        val intent = Intent()


        // setResult comes before finish so that the result reaches the activity that started this
        // one for a result.
        setResult(RESULT_OK, intent)
        finish()
    }
}
