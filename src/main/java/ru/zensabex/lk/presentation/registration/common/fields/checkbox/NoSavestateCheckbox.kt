package ru.zensabex.lk.presentation.registration.common.fields.checkbox

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class NoSavestateCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatCheckBox(context, attrs, defStyleAttr) {

    // Drops the saved state so the checked state is never restored over the one set by the owner
    override fun onSaveInstanceState(): Parcelable? {
        // Super must still run because View throws if an override skips it. Its result is
        // discarded.
        super.onSaveInstanceState()
        return null
    }
}
