/*
 * Serializable proposal record. Type, source and autoNotification may be null, while the news and
 * story ids are non-null.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.AutoNotification
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.stories.StoryId

data class AdditionalProposal(
    val id: ProposalId,
    val type: AdditionalProposalType?,
    val source: AdditionalProposalSource?,
    val autoNotification: AutoNotification?,
    val priority: Int,
    val newsId: NewsId,
    val storyId: StoryId
) : Serializable
