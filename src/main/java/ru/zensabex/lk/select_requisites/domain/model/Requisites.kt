/*
 * Sealed Serializable parent, so a when over its subclasses can be exhaustive and passed as one
 * type.
 */
package ru.zensabex.lk.select_requisites.domain.model

import java.io.Serializable

sealed class Requisites : Serializable
