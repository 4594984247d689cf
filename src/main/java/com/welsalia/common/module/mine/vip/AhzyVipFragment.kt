/*
 * Base screen for buying a membership. Subclasses supply the agreement text, the "not received"
 * text, the goods list and its item layout, and this class wires them to an AhzyVipViewModel.
 * After the activity is created, it loads the agreement and the goods list and keeps the offered
 * pay channels in step with the selected good. Each onResume polls the Alipay signing result when
 * a signId is pending. A true result shows a toast and finishes the activity with RESULT_OK.
 */
package com.welsalia.common.module.mine.vip

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.widget.GridSpacingItemDecoration
import com.welsalia.common.R
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.databinding.AhzyDialogCommonConfirmBinding
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.rainy.dialog.CommonBindDialog
import coroutine.Coroutine
import dialog.createBindDialog
import app.lifecycle.CoroutineUtils
import listener.OnItemClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import lib.CommonLib
import log.Logger
import util.DisplayUtils
import d0.vip.AgreementClickSpan
import d0.vip.AgreementTextBinder

abstract class AhzyVipFragment<VB : ViewBinding, VM : AhzyVipViewModel> : BaseVMFragment<VB, VM>() {

    /**
     * Lazy because requireActivity only works once attached. It is first built when
     * onActivityCreated adds it as a lifecycle observer.
     */
    internal val loginResultLauncherLifecycleObserver by lazy {
        AhzyLoginActivity.LoginResultLauncherLifecycleObserver(
            requireActivity().activityResultRegistry
        )
    }

    /**
     * Guards against starting a second poll while one runs. The success callback resets it, and so
     * does the error dialog's onCancel.
     */
    var isQuerying = false
    val alipaySignLoadingTxt = MutableLiveData<String>("正在查询")
    /**
     * A non-null value marks a signing result that the next querySignResult call will poll.
     */
    var signId: Long? = null
    var querySignJob: Job? = null

    /**
     * Built on first use. The success path of the poll dismisses it.
     */
    private val loadingDialog by lazy { createBindDialog(QuerySignDialogConfig(this)) }

    class VipResultLauncherLifecycleObserver() : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            StringBuilder("AhzyVipFragment").append(owner)
            ActivityResultContracts.StartActivityForResult()
            // This observer cannot register a launcher and always throws
            throw NullPointerException()
        }
    }

    /**
     * 等待查询
     */
    fun querySignResult() {
        // A local copy lets the null check smart-cast the mutable field.
        val signId = signId
        // Returns at once when nothing is pending or a poll is already running.
        if (signId == null || isQuerying) return
        isQuerying = true
        val coroutine = getViewModel().execute {
            // Waits 3 s before asking for the result.
            delay(3000L)
            // Needs a selected good; the !! throws when there is none.
            CommonLib.queryAlipaySign(getViewModel().selectedGood.value?.goodInfo!!, signId)
        }
        // A null result counts as a cancelled purchase, the same as false.
        coroutine.onSuccess = Coroutine.Callback<Boolean?>(null) { result ->
            isQuerying = false
            // Clearing signId stops later resumes from polling the same sign again.
            this@AhzyVipFragment.signId = null
            loadingDialog.dismissAllowingStateLoss()
            if (result == true) {
                CoroutineUtils.showToast(this@AhzyVipFragment, "购买成功")
                finishWithResult(this@AhzyVipFragment)
            } else {
                CoroutineUtils.showToast(this@AhzyVipFragment, "取消购买")
            }
        }
        // On error, signId is kept and isQuerying stays true. Later resumes therefore do nothing
        // until the confirm dialog's onCancel resets the flag.
        coroutine.onError = Coroutine.Callback<Throwable>(null) { e ->
            Logger.log("onResume queryAlipaySign error: ${e.stackTraceToString()}")

            CommonBindDialog<AhzyDialogCommonConfirmBinding>().apply {
                layoutId = R.layout.ahzy_dialog_common_confirm
                onBind = { binding, dialog ->
                    binding.viewModel = ConfirmDialogModel(dialog, this@AhzyVipFragment)
                }
                onCancel = {
                    isQuerying = false
                }
                cancelable = false
                canceledOnTouchOutside = false
                gravity = Gravity.CENTER
                widthRatio = 1.0f
                // The dialog fills the full width and 20% of the height.
                heightRatio = 0.2f
            }.show(this@AhzyVipFragment)
        }
    }

    /**
     * Finishes only a live activity that is not already finishing; otherwise it just logs.
     */
    private fun finishWithResult(fragment: AhzyVipFragment<*, *>) {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            Logger.log("IntentUtils activity is null or is finishing")
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        lifecycle.addObserver(loginResultLauncherLifecycleObserver)

        // Generics are erased, so this cast always succeeds at runtime. It lets the helpers take
        // the fragment as AhzyVipFragment<ViewBinding, AhzyVipViewModel>.
        @Suppress("UNCHECKED_CAST")
        val self = this as AhzyVipFragment<ViewBinding, AhzyVipViewModel>
        getViewModel().loadVipAgreement(AgreementTextBinder(getAgreementTextView(), self))

        getNotReceivedTextView().apply {
            // 自定义点击事件
            movementMethod = LinkMovementMethod.getInstance()
            // The text is cleared first, so repeated calls do not stack the two parts.
            text = ""
            append("会员未收到，")
            val text = SpannableString("点这里")
            // The span covers indices 0 to 3, exactly the three characters appended. It is
            // clickable because of the movement method set above.
            text.setSpan(AgreementClickSpan(self), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(text)
        }

        // 商品列表
        getGoodListView()?.also { listView ->
            getItemVariableId()?.let { variableId ->
                getItemLayoutId()?.let { layoutId ->
                    listView.addItemDecoration(GridSpacingItemDecoration(DisplayUtils.dp2px(requireContext(), 25)))
                    // Reached only when the list view, variable id and layout id are all non-null.
                    // A click clears select on every good and then marks and publishes the tapped
                    // one, so only one good is selected at a time.
                    listView.adapter = object : CommonAdapter<GoodInfoWrap>(
                        variableId,
                        ListHelper.getSimpleItemCallback<GoodInfoWrap>(),
                        OnItemClickListener<GoodInfoWrap> { _, _, item ->
                            getViewModel().goodList?.forEach { it.select.set(false) }
                            item.select.set(true)
                            getViewModel().selectedGood.value = item
                        }
                    ) {
                        override val itemLayoutId = layoutId
                    }
                }
            }
        }

        getViewModel().loadGoodList()

        // With no list view this callback does nothing. Success hands goodList to the adapter, and
        // failure shows a toast and closes the screen.
        getViewModel().onGoodListLoaded = { success ->
            val listView = getGoodListView()
            if (listView != null) {
                if (success) {
                    @Suppress("UNCHECKED_CAST")
                    (listView.adapter as CommonAdapter<GoodInfoWrap>).submitList(getViewModel().goodList)
                } else {
                    // 商品信息加载失败，则关闭界面
                    CoroutineUtils.showToast(this, "加载商品信息失败，请稍后再试")
                    popBack()
                }
            }
        }

        // 根据所选商品调整可用的支付方式
        getViewModel().selectedGood.observe(viewLifecycleOwner) { goodInfoWrap ->
            val isAlipayRenewal = goodInfoWrap.goodInfo.isAlipayRenewal
            // A non-renewal good offers both channels, each added only if missing. Goods never
            // paired with Alipay reset to WEPAY; the others keep the current channel.
            if (!isAlipayRenewal) {
                val wxpay = PayChannel.WEPAY
                val alipay = PayChannel.ALIPAY
                getViewModel().apply {
                    if (!payChannels.contains(wxpay)) {
                        payChannels.add(wxpay)
                    }
                    if (!payChannels.contains(alipay)) {
                        payChannels.add(alipay)
                    }
                    // alipaySelectedGoods is filled by the pay-channel observer below.
                    if (!alipaySelectedGoods.contains(goodInfoWrap)) {
                        selectedPayChannel.value = wxpay
                    }
                }
            } else {
                val alipay = PayChannel.ALIPAY
                val wxpay = PayChannel.WEPAY
                getViewModel().apply {
                    // A renewal good is Alipay-only. Choosing ALIPAY here also lets the observer
                    // below record this good.
                    selectedPayChannel.value = alipay
                    payChannels.remove(wxpay)
                }
            }
        }

        getViewModel().selectedPayChannel.observe(viewLifecycleOwner) { payChannel ->
            if (payChannel == PayChannel.ALIPAY) {
                // Remembers the good that was paired with Alipay. The !! requires a selected good
                // at that moment.
                getViewModel().alipaySelectedGoods.add(getViewModel().selectedGood.value!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each time the screen comes back to the foreground, a pending signing result is polled.
        querySignResult()
    }

    abstract fun getAgreementTextView(): TextView
    abstract fun getNotReceivedTextView(): TextView
    abstract fun getGoodListView(): RecyclerView?
    @LayoutRes
    abstract fun getItemLayoutId(): Int?

    abstract fun getItemVariableId(): Int?

    @ColorInt
    fun getAgreementColor(): Int {
        // Reads the theme's colorPrimary.
        val typedArray = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
        // Falls back to Color.BLUE when the theme has no colorPrimary.
        val color = typedArray.getColor(0, Color.BLUE)
        // The TypedArray must be recycled after reading.
        typedArray.recycle()
        return color
    }

    /** The user is a member now: toast and close with RESULT_OK. */
    open fun onVipActivated() {
        showVipSuccess(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showVipSuccess(f: AhzyVipFragment<*, *>) {
            CoroutineUtils.showToast(f, "购买成功")
            f.finishWithResult(f)
        }
    }
}
