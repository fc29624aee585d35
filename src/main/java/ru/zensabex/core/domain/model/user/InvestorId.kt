package ru.zensabex.core.domain.model.user

/** Идентификатор инвестора. */
@JvmInline
value class InvestorId(
    val value: String,
)
