/*
 * Serializable navigation argument carrying the id of a promotion to show.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class PromotionDetailArgs(val promotionId: Long) : Serializable
