package app.scope

import a8.c_2
import c7.m
import org.koin.android.scope.ScopeActivity

class ActivityScopeInitializer(private val activity: ScopeActivity) : () -> c_2 {

    /**
     * Every invoke() calls m again; nothing is cached here.
     */
    override operator fun invoke(): c_2 = activity.m(activity)
}
