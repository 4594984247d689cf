package app.handlers

import com.welsalia.base.arch.BaseListWithHeaderFragment
import com.welsalia.base.databinding.FragmentBaseListWithHeaderBinding
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
    @JvmField val fragment: BaseListWithHeaderFragment,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        val binding = fragment.getBinding() as FragmentBaseListWithHeaderBinding
        // Offset 0 means fully expanded and negative means scrolled; refresh is allowed only when
        // fully expanded.
        binding.refreshLayoutView.isEnabled = i >= 0
    }
}
