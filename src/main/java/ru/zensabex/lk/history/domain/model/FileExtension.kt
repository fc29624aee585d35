package ru.zensabex.lk.history.domain.model

import java.util.Locale

enum class FileExtension {
  PDF,
  JPG,
  PNG,
  ;

  companion object {

    /**
     * Convert MimeType or fileName to [FileExtension]
     * @param mimeType example jpeg or fund.jpg
     * @param name - Example: контракт скан.jpg
     */
    fun of(mimeType: String?, name: String?): FileExtension? {
      // A non-empty mimeType wins over the name. The name only counts from its last dot, so
      // "скан.jpg" becomes ".jpg".
      val document = when {
        mimeType.isNullOrEmpty() == false -> mimeType.lowercase(Locale.ROOT)
        name.isNullOrEmpty() == false && name.contains(".") -> name.substring(name.lastIndexOf('.')).lowercase(Locale.ROOT)
        else -> ""
      }

      return when {
        // Substring matches, so "image/jpeg" gives JPG. Anything unmatched gives null.
        document.contains("jpg") || document.contains("jpeg") -> JPG
        document.contains("png") -> PNG
        document.contains("pdf") -> PDF
        else -> null
      }
    }
  }
}
