/*
 * Generic container that instantiates the fragment class named by the INTENT_FRAGMENT_NAME extra
 * through the fragment manager's factory, lazily, so createFragment and getFragment return one
 * shared instance.
 */
package com.welsalia.base.arch.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welsalia.base.databinding.BaseFragmentContainLayoutBinding

/**
 * fragment容器
 */
class FragmentContainActivity : BaseFragmentActivity<BaseFragmentContainLayoutBinding>() {

    /**
     * Throws RuntimeException if the name extra is absent.
     */
    private val fragmentLazy: Lazy<Fragment> = lazy {
        val fragmentFactory = this.supportFragmentManager.fragmentFactory
        fragmentFactory.instantiate(
            this.classLoader,
            this.intent?.getStringExtra("INTENT_FRAGMENT_NAME") ?: throw RuntimeException()
        )
    }

    override fun getFragment(): Fragment {
        return createFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme runs before super.onCreate so the theme is in place for the base setup.
        if (intent != null && intent.hasExtra("IT_THEME")) {
            setTheme(intent.getIntExtra("IT_THEME", 0))
        }
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment {
        return fragmentLazy.value
    }
}
