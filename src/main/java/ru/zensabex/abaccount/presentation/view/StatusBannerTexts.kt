/*
 * Holds a title and text for each of three status banners; implementing Serializable allows
 * instances to go through Java serialization.
 */
package ru.zensabex.abaccount.presentation.view

import java.io.Serializable

class StatusBannerTexts(
    val unsignedAlfaBankAgreementTitle: String,
    val unsignedAlfaBankAgreementText: String,
    val dontHaveBankAccountTitle: String,
    val dontHaveBankAccountText: String,
    val unsignedZensaBexAgreementTitle: String,
    val unsignedZensaBexAgreementText: String,
): Serializable
