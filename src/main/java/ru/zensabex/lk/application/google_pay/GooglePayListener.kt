/*
 * Receives the outcome that GooglePayHelper.processResult reports for a payment.
 */
package ru.zensabex.lk.application.google_pay

interface GooglePayListener {

    fun onSuccess(token: GooglePayToken)

    fun onCancel()

    fun onError()
}
