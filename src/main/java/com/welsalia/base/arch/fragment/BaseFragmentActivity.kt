/*
 * Hosts one subclass-supplied fragment in the view with id content; the layout choice and view
 * setup are final, so subclasses only implement createFragment. On first creation the intent
 * extras become the fragment's arguments if it has none.
 */
package com.welsalia.base.arch.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welsalia.base.R
import com.welsalia.base.arch.BaseActivity

/**
 * 基类Activity
 * 约束viewBinding,只添加其他Fragment
 */
abstract class BaseFragmentActivity<T : ViewBinding> : BaseActivity<T>() {

    var currentFragment: Fragment? = null

    final override fun hasOwnLayout(): Boolean {
        return false
    }

    final override fun initViews(savedInstanceState: Bundle?) {
        // Skipped on recreation, when the fragment manager restores the fragment itself, so
        // currentFragment stays null then.
        if (savedInstanceState == null) {
            currentFragment = createFragment()

            //获取传递来的参数绑定到Fragment
            if (currentFragment != null && currentFragment?.arguments == null && intent != null) {
                currentFragment!!.arguments = intent.extras
            }
            if (!currentFragment!!.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, currentFragment!!)
                transaction.commit()
            }
        }
    }

    abstract fun createFragment(): Fragment?
}
