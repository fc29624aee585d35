@file:JvmName("TextKt")

package ru.zensabex.ui.common

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.ui.utils.getString

/**
 * Получить строку из текста [Text]
 */
@Suppress("UNUSED")
fun View.getTextString(text: Text?) = text?.text ?: text?.resId?.let { getString(it) } ?: ""

/**
 * Получить строку из текста [Text]
 */
fun Text.getString(context: Context) = text ?: resId?.let { context.getString(it) } ?: ""

/**
 * Получить строку из текста [Text]
 */
@Composable
fun Text.getString(): String = text ?: stringResource(resId!!)

/** Строка текста [Text] в Compose */
val Text.string: String
    @JvmName("composeString") @Composable get() = getString()
