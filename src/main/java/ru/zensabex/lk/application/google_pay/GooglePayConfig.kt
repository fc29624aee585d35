/*
 * Default gateway and merchant name placed into Google Pay requests.
 */
package ru.zensabex.lk.application.google_pay

class GooglePayConfig(
    val gateway: String = "alfabank",
    val merchantName: String = "zensabex",
)
