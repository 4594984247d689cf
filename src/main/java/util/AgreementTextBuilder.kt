/*
 * Builds a clickable agreement title; the span holds the given text and color, and parses the
 * agreement and opens the dialog only when tapped.
 */
package util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * [title] as a link in [color]; a tap shows [agreement] (HTML or plain text) in a dialog titled
 * [title].
 */
fun buildAgreementText(context: Context, color: Int, title: String, agreement: String): CharSequence {
    val text = SpannableString(title)
    text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Html.fromHtml with a flags argument exists from API 24; older devices use the
            // one-argument form, which parses the same way as FROM_HTML_MODE_LEGACY.
            val body: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(agreement, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(agreement)
            }
            // The dialog title drops book-title brackets from both ends, so 《X》 becomes X.
            AlertDialog.Builder(widget.context)
                .setTitle(title.trim('《', '》'))
                .setMessage(body)
                .setPositiveButton("我知道了", null)
                .show()
        }

        // Replaces the default link look: the text takes [color] and loses its underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}
