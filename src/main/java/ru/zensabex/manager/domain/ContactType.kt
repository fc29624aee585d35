/*
 * Lists the contact channels that openContact handles, one branch each.
 */
package ru.zensabex.manager.domain

enum class ContactType {
    PHONE, WHATSAPP, TELEGRAM, EMAIL
}
