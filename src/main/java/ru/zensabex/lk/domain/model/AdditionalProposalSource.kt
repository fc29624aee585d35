/*
 * Lists the two origins an AdditionalProposal can come from.
 */
package ru.zensabex.lk.domain.model

enum class AdditionalProposalSource { CDN, NEWS; }
