package ru.zensabex.iad.presentation.passport

/**
 * Both keys are matched by exact string value.
 */
private const val REQUEST_KEY = "IadPassportFragment"
private const val BUNDLE_KEY = "ReScanPassport"
