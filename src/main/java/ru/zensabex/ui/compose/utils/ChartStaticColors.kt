/*
 * Holds a Distinct instance, which is built with its defaults when none is passed.
 */
package ru.zensabex.ui.compose.utils

class ChartStaticColors(val distinct: Distinct = Distinct())
