/*
 * The base contract for the stores here: one method that wipes all held data.
 */
package ru.zensabex.data.store

interface Store {

    fun clear()

}
