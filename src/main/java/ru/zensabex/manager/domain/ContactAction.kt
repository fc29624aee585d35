/*
 * Pairs a contact type with its contact string as a Serializable value.
 */
package ru.zensabex.manager.domain

import java.io.Serializable

class ContactAction(val type: ContactType, val contact: String) : Serializable
