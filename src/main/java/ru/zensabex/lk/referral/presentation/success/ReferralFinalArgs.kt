/*
 * Passes the advertised product to the referral final screen as a serializable navigation
 * argument.
 */
package ru.zensabex.lk.referral.presentation.success

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

class ReferralFinalArgs(
    val ads: ShortAdsProduct,
) : Serializable
