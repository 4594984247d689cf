package com.welsalia.base.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.handlers.ActionClickListener
import app.handlers.PageState
import app.handlers.PageStateType
import com.welsalia.base.arch.BaseVMActivity

/**
 * Shows the child of [root] that matches a page state: optional views with the ids state_loading,
 * state_error and state_empty. A layout without them is left as it is. A tap on the error view
 * retries the last failed task.
 */
class StateView(private val root: View) {

    /** Retry action for the error view; by default the hosting BaseVMActivity's view model. */
    var onRetry: View.OnClickListener? = null

    var currentState: PageState? = null
        private set

    private fun find(name: String): View? {
        val id = root.resources.getIdentifier(name, "id", root.context.packageName)
        return if (id == 0) null else root.findViewById(id)
    }

    fun render(pageState: PageState) {
        currentState = pageState
        val loading = find("state_loading")
        val error = find("state_error")
        val empty = find("state_empty")
        loading?.visibility = if (pageState.pageStateType == PageStateType.LOADING) View.VISIBLE else View.GONE
        empty?.visibility = if (pageState.pageStateType == PageStateType.EMPTY) View.VISIBLE else View.GONE
        if (error != null) {
            error.visibility = if (pageState.pageStateType == PageStateType.ERROR) View.VISIBLE else View.GONE
            val retry = onRetry ?: findActivity(root.context)?.let {
                if (it is BaseVMActivity<*, *>) ActionClickListener(1, it) else null
            }
            error.setOnClickListener(retry)
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
