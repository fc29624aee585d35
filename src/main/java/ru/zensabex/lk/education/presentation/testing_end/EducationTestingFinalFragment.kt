package ru.zensabex.lk.education.presentation.testing_end

/**
 * Private to this file; each string value repeats its own name.
 */
private const val REQUEST_KEY = "REQUEST_KEY"
private const val BUNDLE_KEY = "BUNDLE_KEY"
