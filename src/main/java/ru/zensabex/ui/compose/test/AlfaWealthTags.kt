/*
 * Two string constants naming partner elements, reached through this single object.
 */
package ru.zensabex.ui.compose.test

object AlfaWealthTags {

    const val PartnersButtonAlfaWealth = "Partners_Button_Alfa_Wealth"

    const val PartnerAlfaWealth = "Partner_Alfa_Wealth"
}
