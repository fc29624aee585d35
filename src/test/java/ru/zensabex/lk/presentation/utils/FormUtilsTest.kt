package ru.zensabex.lk.presentation.utils

import android.text.InputType
import android.text.SpannedString
import android.text.method.DigitsKeyListener
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.data.editable_form.Field

/** A form field set up for its type keeps the keyboard chosen for it and the keys that type accepts. */
@RunWith(RobolectricTestRunner::class)
class FormUtilsTest {
    private fun field(type: Field.Type) = EditText(RuntimeEnvironment.getApplication()).apply { initForType(type) }

    @Test
    fun eachTypeKeepsItsInputTypeAndItsKeys() {
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field(Field.Type.Email).inputType)
        val text = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        assertEquals(text, field(Field.Type.Text()).inputType)
        // a phone takes the number keyboard and still its own keys, the plus and brackets among them
        val phone = field(Field.Type.Masked.Phone)
        assertEquals(InputType.TYPE_CLASS_NUMBER, phone.inputType)
        assertNull((phone.keyListener as DigitsKeyListener).filter("+7 (9", 0, 5, SpannedString(""), 0, 0))
    }
}
