/*
 * Declares only a file-private request code that is visible nowhere outside this file.
 */
package ru.zensabex.lk.presentation.details

private const val REQUEST_PROMO = 8888
