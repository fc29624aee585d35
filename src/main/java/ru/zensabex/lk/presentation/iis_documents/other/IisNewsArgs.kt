/*
 * Serializable holder that passes a list of short news items as navigation arguments.
 */
package ru.zensabex.lk.presentation.iis_documents.other

import ru.zensabex.lk.domain.model.ShortNews
import java.io.Serializable

class IisNewsArgs(val news: List<ShortNews>) : Serializable
