/*
 * Gives an activity a ViewBinding found by reflection and a main-thread coroutine scope. onCreate
 * looks up the binding type argument with findBindingClass, calls that class's static
 * inflate(LayoutInflater) and sets its root as content, so initViews and then onCreate2 run with
 * the views already attached. onDestroy cancels the scope, which ends the coroutines started from
 * the activity. BaseFragment uses the same lookup.
 */
package com.welsalia.base.arch

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.lang.reflect.ParameterizedType

/**
 * Activity base: inflates the ViewBinding named by the generic superclass through its static
 * inflate(LayoutInflater), sets it as content, then calls initViews and onCreate2.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Set in onCreate before either hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /** Informational: false means the content is a container for a fragment. */
    open fun hasOwnLayout(): Boolean = true

    open fun hasToolbar(): Boolean = true

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun onCreate2(savedInstanceState: Bundle?) {}

    open fun getFragment(): Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initViews(savedInstanceState)
        onCreate2(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater): VB {
        val bindingClass = findBindingClass(javaClass)
            ?: throw IllegalStateException("${javaClass.name} names no ViewBinding type")
        // The receiver is null because inflate is static, and getMethod only finds public methods.
        // The unchecked cast to VB holds because the class came from this class's own type
        // arguments.
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
    }

    companion object {
        /** Walks the superclasses for the first ViewBinding type argument. */
        @JvmStatic
        fun findBindingClass(start: Class<*>): Class<*>? {
            var cls: Class<*>? = start
            while (cls != null && cls != Any::class.java) {
                val type = cls.genericSuperclass
                // For a class declared as Home : BaseVMActivity<HomeBinding, HomeVM>, the first
                // argument, HomeBinding, is returned. A type variable, such as VB seen one level
                // up, matches neither branch and is skipped, so the walk goes on up the hierarchy.
                if (type is ParameterizedType) {
                    type.actualTypeArguments.forEach { arg ->
                        val raw = when (arg) {
                            is Class<*> -> arg
                            is ParameterizedType -> arg.rawType as? Class<*>
                            else -> null
                        }
                        if (raw != null && ViewBinding::class.java.isAssignableFrom(raw)) return raw
                    }
                }
                cls = cls.superclass
            }
            return null
        }
    }
}
