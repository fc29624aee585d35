@file:JvmName("AlfaFormatterKt")

package ru.zensabex.core

const val smallSpace: Char = '\u202F'
const val minusChar: Char = '\u2212'

private const val defaultSeparator = ','
