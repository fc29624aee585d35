/*
 * Pairs a schema string with a package name, serializable for passing.
 */
package ru.zensabex.lk.domain.payment

import java.io.Serializable

class SbpBankInfo(val schema: String, val packageName: String) : Serializable
