/*
 * Passport data decoded by kotlinx.serialization; private setters leave other code read-only
 * access.
 */
package ru.zensabex.data.network

import kotlinx.serialization.Serializable

@Serializable
internal class Passport {
    /**
     * Each field defaults to null, so a key missing from the input leaves it null.
     */
    var series: String? = null
        private set

    var number: String? = null
        private set

    var issuer: String? = null
        private set

    var issuerCode: String? = null
        private set

    var issuedAt: String? = null
        private set
}
