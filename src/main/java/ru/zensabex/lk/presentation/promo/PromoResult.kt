/*
 * Holds the outcome a promo activity returns, together with the promo it concerned.
 */
package ru.zensabex.lk.presentation.promo

import java.io.Serializable

class PromoResult(val isSuccess: Boolean, val promo: Promo) : Serializable
