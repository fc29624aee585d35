/*
 * Wraps a string code in a serializable inline value class and predefines a fixed set of named
 * sources a deeplink can come from. Since it is a value class, equality compares only the code, so
 * an instance built from the same string equals the matching constant.
 */
package ru.zensabex.core.domain.model.actions

import java.io.Serializable

@JvmInline
value class DeeplinkSource(
    val code: String
) : Serializable {

    /**
     * The constructor is public, so codes outside this list can still be created and passed
     * around.
     */
    companion object {

        val Internal = DeeplinkSource("internal")

        val Push = DeeplinkSource("push")

        val Survey = DeeplinkSource("survey")

        val Stories = DeeplinkSource("stories")

        val Proposal = DeeplinkSource("proposal")

        val AppsFlyer = DeeplinkSource("appsflyer")

        val NotificationHistory = DeeplinkSource("notification_history")

        val AutoNotification = DeeplinkSource("auto_notification")

        val PromoScreens = DeeplinkSource("promo_screens")

        val BottomSheet = DeeplinkSource("bottom_sheet")

        val Url = DeeplinkSource("url")

        val News = DeeplinkSource("news")

        val AlfaWealth = DeeplinkSource("alfa_wealth")

        val Promotion = DeeplinkSource("promotion")

        val FAQ = DeeplinkSource("faq")

        val CustomBanner = DeeplinkSource("custom_banner")

        val PurchaseBanner = DeeplinkSource("purchase_banner")

        val Ipo = DeeplinkSource("ipo")

        val Referral = DeeplinkSource("referral")

    }

}
