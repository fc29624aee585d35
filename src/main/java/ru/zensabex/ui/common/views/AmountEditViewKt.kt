package ru.zensabex.ui.common.views

/**
 * Upper bound of eight digits; its spaced form sets the input length limit in AmountEditView.
 */
internal const val MAX_AMOUNT_VALUE = 99999999L
