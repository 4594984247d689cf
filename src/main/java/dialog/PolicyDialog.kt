/*
 * Builds and shows a dialog that cannot be cancelled. The dialog object exists from construction,
 * but show() sets its layout, size, text and button listeners on each call. The body text is built
 * from a plain prefix and two link titles; appendLink turns each title into a ClickableSpan that
 * opens a web page. The agree and refuse buttons are the only ways to close the dialog.
 */
package dialog

import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.R
import com.welsalia.common.module.web.WebPageFragment
import constant.LinkConfig
import user.UserStore

/**
 * The first-start consent dialog. It cannot be cancelled: agree stores the consent and calls
 * [onAgree]; refuse closes [activity]. The two agreement names in the text open their pages.
 */
class PolicyDialog(private val activity: FragmentActivity, private val onAgree: () -> Unit) {

    /**
     * The dialog is created with the activity's context and theme here, but it stays empty until
     * show() sets its content view.
     */
    private val dialog = Dialog(activity, R.style.DialogStyle)

    fun show() {
        dialog.setContentView(R.layout.dialog_policy)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is 85% of the screen width, so a 1080 px screen gives 918 px; the height
        // follows the content.
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The !! throws if dialog_policy has no view with this id.
        dialog.findViewById<TextView>(R.id.tv_policy_content)!!.apply {
            text = SpannableStringBuilder("欢迎使用本应用。请您阅读并同意")
                .appendLink("《用户协议》") { LinkConfig.userAgreementLink }
                .append("和")
                .appendLink("《隐私政策》") { LinkConfig.privacyPolicyLink }
                .append("后开始使用。")
            // Without LinkMovementMethod, taps never reach the ClickableSpan onClick; the
            // transparent highlight hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        dialog.findViewById<View>(R.id.btn_policy_agree)!!.setOnClickListener {
            // The consent is saved before onAgree runs, so the callback already sees it stored.
            UserStore.setPolicyAgreed(activity, true)
            dialog.dismiss()
            onAgree()
        }
        dialog.findViewById<View>(R.id.btn_policy_refuse)!!.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
        dialog.show()
    }

    /**
     * Appends [title] as a link; the url is read at the tap, so links fetched later are used.
     */
    private fun SpannableStringBuilder.appendLink(title: String, url: () -> String?): SpannableStringBuilder {
        // start is the length before the title is added. The prefix has 15 characters, so the
        // first link covers 15 to 21.
        val start = length
        append(title)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Trimming 《 and 》 leaves the page title, for example 用户协议.
                WebPageFragment.Launcher.start(activity, url(), title.trim('《', '》'), false, null, true, true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#3D7EFF")
                ds.isUnderlineText = false
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
