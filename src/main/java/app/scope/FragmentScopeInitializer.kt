package app.scope

import a8.c_2
import c7.m
import org.koin.android.scope.ScopeActivity
import org.koin.android.scope.ScopeFragment

class FragmentScopeInitializer(private val fragment: ScopeFragment) : () -> c_2 {

    /**
     * d is called only when the host is a ScopeActivity whose n.value is non-null.
     */
    override operator fun invoke(): c_2 = fragment.m(fragment).also {
        (fragment.activity as? ScopeActivity)?.n?.value?.let { parentScope ->
            it.d(parentScope)
        }
    }
}
