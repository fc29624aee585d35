/*
 * Splits Iis into two kinds; in ordinal order, NEW comes before OLD.
 */
package ru.zensabex.lk.domain.model

enum class IisType {
    NEW, OLD
}
