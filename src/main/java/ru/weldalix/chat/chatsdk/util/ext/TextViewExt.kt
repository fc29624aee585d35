/*
 * Two TextView helpers: one sets a movement method, the other replaces the start of the text with
 * '...' when the view ellipsizes at START. ellipsizeTextStart reads the current layout, so it does
 * nothing before the view is laid out.
 */
package ru.weldalix.chat.chatsdk.util.ext

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.widget.TextView

/**
 * Sets the movement method on this TextView.
 */
internal fun TextView.trySetMovementMethod(movementMethod: MovementMethod) {
    if (movementMethod is LinkMovementMethod) {
        isTextSelectable
    }
    setMovementMethod(movementMethod)
}

internal fun TextView.ellipsizeTextStart() {
    val eTextView = this
    eTextView.ellipsize.let { truncateAt ->
        if (truncateAt == TextUtils.TruncateAt.START) {
            eTextView.layout?.let { textLayout ->
                val linesCount = textLayout.lineCount

                if (linesCount >= eTextView.maxLines) {
                    val originText = eTextView.text
                    // Keeps the last (start of line maxLines minus 3) characters; e.g. maxLines 2
                    // with the third line starting at 40 keeps the last 37 after '...'.
                    val nextLineStartIndexMinusEllipsize =
                            textLayout.getLineStart(eTextView.maxLines) - "...".length
                    val nextLineChunk = originText.subSequence(
                            (eTextView.text.length - nextLineStartIndexMinusEllipsize),
                            originText.length
                    )
                    eTextView.text = "..." + nextLineChunk.toString()
                }
            }
        }
    }
}
