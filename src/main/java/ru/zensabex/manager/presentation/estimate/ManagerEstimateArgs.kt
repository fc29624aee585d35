/*
 * Holds a manager's optional id, name, avatar URL and share text in one Serializable object.
 */
package ru.zensabex.manager.presentation.estimate

import java.io.Serializable

import ru.zensabex.core.domain.model.manager.InvestManagerId

/**
 * Only managerId may be null; the three strings cannot be.
 */
class ManagerEstimateArgs(
    val managerId: InvestManagerId?,
    val name: String,
    val avatarUrl: String,
    val shareText: String,
) : Serializable
