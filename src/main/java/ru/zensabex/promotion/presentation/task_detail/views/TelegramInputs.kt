/*
 * Renders the Telegram contact fields: a disabled phone field showing the number's canonical form,
 * followed by an editable nickname field.
 */
package ru.zensabex.promotion.presentation.task_detail.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.promotion.R
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.input.TextInput

/**
 * The nickname is hoisted: the caller supplies value and receives every edit through
 * onValueChanged, so the caller decides what the field shows.
 */
@Composable
internal fun TelegramInputs(
  phone: MobilePhone,
  value: String,
  onValueChanged: (String) -> Unit
) {
  // The phone is shown read-only; edits are ignored
  PhoneInput(
    value = phone.canonical,
    onInputChange = { },
    label = stringResource(R.string.promotion_mobile_phone),
    isEnable = false
  )
  TextInput(
    value = value,
    onInputChange = onValueChanged,
    label = stringResource(R.string.promotion_tg_nick)
  )
}
