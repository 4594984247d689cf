/*
 * Binds a feedback form to a FeedbackViewModel in both directions, filling two text editors from
 * its content and phone LiveData and writing typed text back into them. Every change source (a
 * LiveData update, a new view model, a full invalidation) only ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose mask overlaps them. The submit button gets a reused OnClickListenerImpl that checks
 * the fields and either launches the submit coroutine or shows a toast.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import binding.BindingAdapters
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.module.mine.feedback.FeedbackSubmitSuccessAction
import com.welsalia.common.module.mine.feedback.FeedbackViewModel
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import coroutine.Coroutine
import feedback.FeedbackSubmitCoroutine
import com.welsalia.common.R
import app.lifecycle.CoroutineUtils

/**
 * The bindings array is indexed as mapBindings filled it, and each slot is cast to the base-class
 * field at that position; the 2 matches the two LiveData slots, 0 and 1, registered in
 * executeBindings.
 */
class FragmentFeedbackBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View, bindings: Array<Any?>
) : FragmentFeedbackBinding(
    bindingComponent,
    view,
    2,
    bindings[1] as EditText,
    bindings[5] as QMUIRoundFrameLayout,
    bindings[6] as TextView,
    bindings[2] as EditText,
    bindings[7] as QMUIRoundFrameLayout,
    bindings[3] as QMUIRoundButton,
    bindings[4] as TextView
) {
    // androidx.databinding.InverseBindingListener
    private val contentEditorandroidTextAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            // Runs when the content editor's text changes: it copies the text into
            // viewModel.content and does nothing if the view model or its LiveData is null; the
            // resulting LiveData change comes back through onFieldChange as bit 0x1.
            override fun onChange() {
                val `contentEditorandroidTextAttrChanged` =
                    TextViewBindingAdapter.getTextString(contentEditor)
                val viewModel = mViewModel
                if (viewModel != null) {
                    val value = viewModel.content
                    if (value != null) {
                        value.value = `contentEditorandroidTextAttrChanged`
                    }
                }
            }
        }

    // androidx.databinding.InverseBindingListener
    private val phoneEditorandroidTextAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            // Phone counterpart of the content listener: it copies the phone editor's text into
            // viewModel.phone.
            override fun onChange() {
                val `phoneEditorandroidTextAttrChanged` =
                    TextViewBindingAdapter.getTextString(phoneEditor)
                val viewModel = mViewModel
                if (viewModel != null) {
                    val value = viewModel.phone
                    if (value != null) {
                        value.value = `phoneEditorandroidTextAttrChanged`
                    }
                }
            }
        }

    // view holders
    private var mDirtyFlags: Long = -1
    private val mboundView0: RelativeLayout
    private var mViewModelOnClickSubmitAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    /**
     * invalidateAll replaces the initial -1 with 0x8, so the first executeBindings runs every
     * masked step, including attaching the text watchers.
     */
    init {
        contentEditor.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        phoneEditor.tag = null
        submitBtn.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mapBindings collects 8 views: slots 0 to 3 come from tagged views, whose tags init clears,
     * and slots 4 to 7 come from the ids in sViewsWithIds.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        view: View
    )
            : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent, view, 8,
            sIncludes, sViewsWithIds
        )
    )

    // executeBindings
    override fun executeBindings() {
        val dirtyFlags: Long
        // Reading and clearing the flags under the lock means a bit set by another thread during
        // this pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelValueJavaLangStringViewModelContentValue: String? = null
        var viewModelValueJavaLangStringViewModelPhoneValue: String? = null
        var viewModelOnClickSubmitAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        val viewModel = mViewModel
        // Bit 0x1 means content changed, 0x2 means phone changed, 0x4 means a new view model and
        // 0x8 means a full invalidation, so 0xf means any of them.
        if (dirtyFlags and 0xfL != 0L) {
            // The listener object is created once and reused; only its view model is swapped. With
            // a null view model the local stays null, so setOnClick gets null.
            if (dirtyFlags and 0xcL != 0L && viewModel != null) {
                // read viewModel.onClickSubmit
                viewModelOnClickSubmitAndroidViewViewOnClickListener =
                    (if (mViewModelOnClickSubmitAndroidViewViewOnClickListener == null) {
                        OnClickListenerImpl().also {
                            mViewModelOnClickSubmitAndroidViewViewOnClickListener = it
                        }
                    } else mViewModelOnClickSubmitAndroidViewViewOnClickListener)!!.setValue(
                        viewModel
                    )
            }

            if (dirtyFlags and 0xdL != 0L) {
                // read FeedbackViewModel.content
                val viewModelContent = viewModel?.content
                // Slot 0 observes the current content LiveData, so a later value change reaches
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelContent)
                // read androidx.lifecycle.LiveData<java.lang.String>.getValue()
                viewModelValueJavaLangStringViewModelContentValue = viewModelContent?.value
            }
            if (dirtyFlags and 0xeL != 0L) {
                // read FeedbackViewModel.phone
                val viewModelPhone = viewModel?.phone
                updateLiveDataRegistration(1, viewModelPhone)
                // read androidx.lifecycle.LiveData<java.lang.String>.getValue()
                viewModelValueJavaLangStringViewModelPhoneValue = viewModelPhone?.value
            }
        }
        // batch finished
        if (dirtyFlags and 0xdL != 0L) {
            // Example: only phone changed, so the flags are 0x2; 0x2 and 0xd is 0, which skips
            // this line, while 0x2 and 0xe is not 0, so only the phone editor is refreshed.
            TextViewBindingAdapter.setText(
                this.contentEditor,
                viewModelValueJavaLangStringViewModelContentValue
            )
        }
        // Only a full invalidation sets 0x8, so the inverse listeners are attached once per
        // invalidateAll and not on every data change.
        if (dirtyFlags and 0x8L != 0L) {
            TextViewBindingAdapter.setTextWatcher(
                this.contentEditor, null, null, null,
                contentEditorandroidTextAttrChanged
            )
            TextViewBindingAdapter.setTextWatcher(
                this.phoneEditor, null, null, null,
                phoneEditorandroidTextAttrChanged
            )
        }
        if (dirtyFlags and 0xeL != 0L) {
            TextViewBindingAdapter.setText(
                this.phoneEditor,
                viewModelValueJavaLangStringViewModelPhoneValue
            )
        }
        if (dirtyFlags and 0xcL != 0L) {
            BindingAdapters.setOnClick(
                this.submitBtn,
                viewModelOnClickSubmitAndroidViewViewOnClickListener
            )
        }
    }

    // hasPendingBindings
    override fun hasPendingBindings(): Boolean {
        // True while any bit is still waiting for executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    // invalidateAll
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing is enough here, because 0x8 lies inside every mask
            // checked in executeBindings.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    // setVariable
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 6 is the variable id the view model uses; any other id is reported back as not handled.
        if (6 == variableId) {
            setViewModel(variable as FeedbackViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: FeedbackViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        // The same id 6 is announced to observers, and bit 0x4 makes the next pass re-read the
        // listener and both LiveData values.
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    // onFieldChange
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // localFieldId is the registration slot from executeBindings: 0 is content and 1 is phone.
        // Other slots report no change.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelOContent(`object` as MutableLiveData<String>?, fieldId)
            }
            1 -> {
                return onChangeViewModelOPhone(`object` as MutableLiveData<String>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelOContent(
        ViewModelOContent: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        // Only the whole-object change id marks content dirty; any other field id is ignored.
        if (fieldId == com.welsalia.common.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelOPhone(
        ViewModelOPhone: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == com.welsalia.common.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    class OnClickListenerImpl : View.OnClickListener {
        private var value: FeedbackViewModel? = null
        override fun onClick(arg0: View) {
            // The content must be non-empty and the phone, counted as 0 characters when null, at
            // most 20 characters long; only then is submit launched, and any other input ends in a
            // toast.
            val viewModel = value!!
            val content: CharSequence? = viewModel.content.value
            val message: String
            if (content.isNullOrEmpty()) {
                message = "\u60a8\u7684\u5fc3\u601d\u6211\u731c\u4e0d\u5230\u54e6\uff0c\u8bf7\u76f4\u63a5\u5429\u5490\u5427~"
            } else {
                val phone = viewModel.phone.value
                // a contact of more than 20 characters is rejected
                if ((phone?.length ?: 0) <= 20) {
                    // The success and error callbacks are attached to the returned launcher after
                    // launch is called.
                    val launcher = viewModel.launch { viewModel.submit() }
                    val submitSuccess = FeedbackSubmitSuccessAction(viewModel, null)
                    launcher.onSuccess = Coroutine.Callback(null, submitSuccess)
                    launcher.onError = Coroutine.Callback(null, FeedbackSubmitCoroutine(viewModel, null))
                    return
                }
                message = "\u8bf7\u6b63\u786e\u586b\u5199\u8054\u7cfb\u65b9\u5f0f~"
            }
            // Shows the message chosen above: one for empty content and another for a contact that
            // is too long.
            CoroutineUtils.showToast(viewModel.app, message)
        }

        fun setValue(value: FeedbackViewModel?): OnClickListenerImpl? {
            this.value = value
            // Returning null for a null view model lets executeBindings pass null to setOnClick
            // instead of a listener with no target.
            return if (value == null) null else this
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            // These ids fill slots 4 to 7 of the mapBindings array; they have no bindings and only
            // reach the base class constructor.
            sViewsWithIds.put(R.id.title, 4)
            sViewsWithIds.put(R.id.framelayout1, 5)
            sViewsWithIds.put(R.id.textview1, 6)
            sViewsWithIds.put(R.id.framelayout2, 7)
        }
    }
}
