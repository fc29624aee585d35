/*
 * Private keys for a pin-auth block result and its is-blocked bundle flag.
 */
package ru.zensabex.lk.presentation.pincode.auth

private const val REQUEST_KEY = "pin_auth_block"
private const val BUNDLE_IS_BLOCKED = "pin_auth_is_blocked"
