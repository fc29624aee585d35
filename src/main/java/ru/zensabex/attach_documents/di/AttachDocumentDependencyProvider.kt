/*
 * Exposes the attach-documents DI module; the diModule extension casts the application context to
 * this.
 */
package ru.zensabex.attach_documents.di

interface AttachDocumentDependencyProvider {
    val attachDocumentModule: AttachDocumentDiModule
}
