package span

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.module.web.WebPageFragment

/**
 * Clickable link texts that open a web page screen.
 */
object LinkTextUtil {

    /** [text] as a link: a tap opens [url] with [text] as the page title. */
    @JvmStatic
    fun createLink(ctx: Context, extra: Any?, text: String, url: String?): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebPageFragment.Launcher.start(ctx as FragmentActivity, url, text, false, null, true, true)
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
