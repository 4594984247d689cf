package com.welsalia.common.module.mine.vip

import android.app.Dialog

/**
 * The "query failed, retry?" dialog of the VIP screen: retry dismisses it and queries the sign
 * result again; cancel cancels it, so the fragment's onCancel lets a later resume query again.
 */
class ConfirmDialogModel(
    private val dialog: Dialog?,
    private val fragment: AhzyVipFragment<*, *>,
) : dialog.ConfirmDialogModel("温馨提示", "查询失败，是否重试？", "取消", "重试") {

    override fun onClickPositive() {
        dialog?.dismiss()
        fragment.isQuerying = false
        fragment.querySignResult()
    }

    override fun onClickNegative() {
        dialog?.cancel()
    }
}
