/*
 * Unchecked exception that carries only a message string.
 */
package ru.zensabex.data

class ConvertDtoException(message: String) : RuntimeException(message)
