package com.welsalia.base.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.handlers.BackPressAction
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welsalia.base.R

/**
 * Fragment base: inflates the ViewBinding named by the generic superclass through its static
 * inflate(LayoutInflater, ViewGroup, boolean), calls initView from onViewCreated and routes the
 * back key to [onBackPressed].
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    val topBar: QMUITopBarLayout?
        get() = view?.findViewById(R.id.top_bar)

    fun requireBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressAction(this))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = BaseActivity.findBindingClass(javaClass)
            ?: throw IllegalStateException("${javaClass.name} names no ViewBinding type")
        binding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBar?.addLeftBackImageButton()?.setOnClickListener { onBackPressed() }
        initView(view, savedInstanceState)
    }

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    open fun onBackPressed() {
        popBack()
    }

    /** Pops this fragment's back stack, or finishes the activity when it is empty. */
    fun popBack() {
        val manager = if (isAdded) parentFragmentManager else null
        if (manager != null && manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** Closes the hosting activity. */
    fun exit() {
        activity?.finish()
    }
}
