/*
 * Events the refuse-documents view model sends to its fragment; Close carries the result to
 * return.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import ru.zensabex.core.domain.model.document.SignDocumentResult

sealed class RefuseDocumentsEvent {

   class Close(val result: SignDocumentResult) : RefuseDocumentsEvent()
}
