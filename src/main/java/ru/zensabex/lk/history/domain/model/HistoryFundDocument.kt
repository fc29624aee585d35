/*
 * Fund document reference whose equality and hash use only its id, so name and file type never
 * affect matching.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

data class HistoryFundDocument(
  val id: FundDocumentId,
  val name: String,
  val mimeType: FileExtension?,
) : Serializable {

  override fun equals(other: Any?): Boolean {
    val otherId = (other as? HistoryFundDocument)?.id
    return otherId?.let { it == id } ?: false
  }

  override fun hashCode(): Int {
    return id.value.toInt()
  }
}
