/*
 * Lists the three forms an AdditionalProposal can take.
 */
package ru.zensabex.lk.domain.model

enum class AdditionalProposalType { NOTIFICATION, BANNER, STORY; }
