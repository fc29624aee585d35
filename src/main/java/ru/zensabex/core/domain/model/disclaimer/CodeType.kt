/*
 * Categories by which DisclaimerCodes.get filters codes into string lists.
 */
package ru.zensabex.core.domain.model.disclaimer

enum class CodeType {
    Static,
    Fund,
    Strategy
}
