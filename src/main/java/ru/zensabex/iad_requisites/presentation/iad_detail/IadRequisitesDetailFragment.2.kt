package ru.zensabex.iad_requisites.presentation.iad_detail

/**
 * Visible only in this file; anything matching this request elsewhere must use the identical
 * string.
 */
private const val REQUEST_KEY = "iad_requisite_detail_request"
