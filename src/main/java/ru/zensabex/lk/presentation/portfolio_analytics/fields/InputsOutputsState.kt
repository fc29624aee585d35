/*
 * Holds a date and two row states, and has no equals, so instances compare by identity.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

class InputsOutputsState(val date: String, val input: InputState, val output: InputState)
