/*
 * Lists three screen kinds, matching the three RequisitesLoad variants.
 */
package ru.zensabex.lk.presentation.registration.requisites

enum class ScreenType {
    GUEST, CLIENT, INFO
}
