/*
 * Root type for document-list entries; DocumentBundle is one of its subtypes.
 */
package ru.zensabex.data.documents.domain.model.document

import java.io.Serializable

sealed class BaseDocument : Serializable
