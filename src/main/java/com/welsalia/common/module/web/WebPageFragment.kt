/*
 * Hosts a web page and reads its arguments under the same keys that Launcher writes into the
 * intent. initView applies those arguments to the window, the top bar and the web view settings.
 * It then hands the page, view model, back listener and url to the binding, whose pass loads the
 * url. A back press walks the web view's history before falling through to closeAction.
 * onDestroyView stops loading and detaches the chrome client before the view goes.
 */
package com.welsalia.common.module.web

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.handlers.ActionClickListener
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.arch.fragment.FragmentContainActivity
import com.welsalia.common.databinding.FragmentWebPageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A web page in FragmentContainActivity: loads the "url" argument (JavaScript on unless
 * "enableJs" is false) under a top bar titled "title". Back goes back in the page history, else
 * closes with RESULT_CANCELED.
 */
class WebPageFragment : BaseVMFragment<FragmentWebPageBinding, WebPageViewModel>() {

    private val viewModelLazy: Lazy<WebPageViewModel> = viewModel()

    override fun getViewModel(): WebPageViewModel = viewModelLazy.value

    /**
     * Lazy, so one listener instance is created on first use and shared by the top bar and
     * onBackPressed.
     */
    private val closeAction by lazy { ActionClickListener(3, this) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val args = arguments
        // Only an explicit true turns on full screen. Missing arguments or a missing key leave the
        // window as it is.
        if (args?.getBoolean(EXTRA_FULL_SCREEN, false) == true) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val title = args?.getString(EXTRA_TITLE).orEmpty()
        topBar?.apply {
            setTitle(title)
            // Missing arguments keep the top bar visible. Only an explicit false hides it.
            visibility = if (args?.getBoolean(EXTRA_SHOW_TITLE, true) == false) View.GONE else View.VISIBLE
        }
        binding.webView.apply {
            // Defaults to enabled when the key or the whole arguments bundle is missing.
            settings.javaScriptEnabled = args?.getBoolean(EXTRA_ENABLE_JS, true) ?: true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    binding.pbWebPage.progress = newProgress
                    // The bar hides at 100 and shows again when a new load reports lower progress.
                    binding.pbWebPage.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }
        }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.page = this
        binding.viewModel = getViewModel()
        binding.onClickBack = closeAction
        // A missing url loads nothing, because the binding skips null or empty urls.
        binding.url = args?.getString(EXTRA_URL)
    }

    override fun onBackPressed() {
        // Reads the web view only while the fragment has a view. Without one, the history check is
        // skipped and back goes straight to the fallbacks.
        val webView = if (view != null) binding.webView else null
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            // With no view there is nothing to pass to the click listener, so the base class
            // handles back instead.
            closeAction.onClick(view ?: return super.onBackPressed())
        }
    }

    override fun onDestroyView() {
        binding.webView.apply {
            stopLoading()
            webChromeClient = null
        }
        super.onDestroyView()
    }

    /** Opens a web page screen. */
    object Launcher {

        @JvmStatic
        fun start(
            host: FragmentActivity, url: String?, title: String, fullScreen: Boolean,
            extras: Bundle?, showTitle: Boolean, enableJs: Boolean
        ) {
            host.startActivity(createIntent(host, url, title, fullScreen, extras, showTitle, enableJs))
        }

        @JvmStatic
        fun start(
            host: Fragment, url: String?, title: String, fullScreen: Boolean,
            extras: Bundle?, showTitle: Boolean, enableJs: Boolean
        ) {
            host.startActivity(createIntent(host.requireContext(), url, title, fullScreen, extras, showTitle, enableJs))
        }

        private fun createIntent(
            context: android.content.Context, url: String?, title: String, fullScreen: Boolean,
            extras: Bundle?, showTitle: Boolean, enableJs: Boolean
        ): Intent = Intent(context, FragmentContainActivity::class.java).apply {
            // Extras go in first, so the fixed keys written after them win any clash. For example,
            // a url inside extras is replaced by the url argument.
            if (extras != null) putExtras(extras)
            putExtra("INTENT_FRAGMENT_NAME", WebPageFragment::class.java.name)
            putExtra(EXTRA_URL, url)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_FULL_SCREEN, fullScreen)
            putExtra(EXTRA_SHOW_TITLE, showTitle)
            putExtra(EXTRA_ENABLE_JS, enableJs)
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_FULL_SCREEN = "fullScreen"
        const val EXTRA_SHOW_TITLE = "showTitle"
        const val EXTRA_ENABLE_JS = "enableJs"
    }
}
