/*
 * Builds an attribute set in Robolectric, constructs the view from it as inflation would, and
 * reads its message and image children by id.
 */
package ru.zensabex.ui.common.views

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.lk.R

/** A cloud declared with its text and tint shows the text, and the tint colours its image. */
@RunWith(RobolectricTestRunner::class)
class CloudInfoTest {
    @Test
    fun theTextAttributeIsShownAndTheTintAttributeTintsTheImage() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "Средства зачислены")
            .addAttribute(android.R.attr.tint, "#FF0000")
            .build()
        val cloud = CloudInfo(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("Средства зачислены", cloud.findViewById<TextView>(R.id.message).text.toString())
        // The tint string #FF0000 equals Color.RED; it is read from the image's background tint,
        // and a missing tint list gives null and fails.
        assertEquals(Color.RED, cloud.findViewById<ImageView>(R.id.image).backgroundTintList?.defaultColor)
    }
}
