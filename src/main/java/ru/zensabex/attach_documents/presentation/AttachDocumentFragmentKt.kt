package ru.zensabex.attach_documents.presentation

/**
 * Both keys are file-private, so only code in this file can use them.
 */
private const val REQUEST_KEY = "attach_docs_request"

private const val BUNDLE_KEY = "attach_docs_args"
