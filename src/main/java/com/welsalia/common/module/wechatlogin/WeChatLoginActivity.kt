/*
 * Provides the concrete login screen: it binds itself and the shared view model into the layout
 * and returns tvUser as the view for the agreement links.
 */
package com.welsalia.common.module.wechatlogin

import android.os.Bundle
import android.widget.TextView
import com.welsalia.common.databinding.ActivityWechatLoginBinding

class WeChatLoginActivity : AhzyLoginActivity<ActivityWechatLoginBinding>() {

    final override fun onCreate2(savedInstanceState: Bundle?) {
        super.onCreate2(savedInstanceState)
        binding.page = this
        binding.viewModel = getLoginViewModel()
    }

    final override fun getAgreementView(): TextView {
        return binding.tvUser
    }

    companion object
}
