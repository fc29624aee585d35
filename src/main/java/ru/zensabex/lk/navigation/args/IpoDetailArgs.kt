/*
 * Wraps one Long id in a Serializable object for passing as an argument.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class IpoDetailArgs(val id: Long) : Serializable
