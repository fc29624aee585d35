/*
 * Runtime exception whose message is also readable as errorMessage.
 */
package ru.zensabex.core.domain

open class DomainException(val errorMessage: String) : RuntimeException(errorMessage)
