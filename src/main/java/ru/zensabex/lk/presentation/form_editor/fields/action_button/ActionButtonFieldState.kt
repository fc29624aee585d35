/*
 * Lists the states an action button field can show: a countdown wait, INN entry and loading, a
 * move to the tax service, manual address input, or hidden.
 */
package ru.zensabex.lk.presentation.form_editor.fields.action_button

sealed class ActionButtonFieldState {

    // ожидание с таймером
    class Pending(val timeout: Int) : ActionButtonFieldState()

    // ввод ИНН
    object GetInn : ActionButtonFieldState()
    object InnLoading : ActionButtonFieldState()
    object GoToFns : ActionButtonFieldState()

    // ввод адреса вручную
    object AddressManualInput : ActionButtonFieldState()

    object Hidden : ActionButtonFieldState()
}
