/*
 * Lists the fee codes that classify each CommissionOperation through its type field.
 */
package ru.zensabex.lk.domain.model.main

enum class FeeType {
    SFEE,
    ZFEE,
    DFEE,
    TFEE,
    YFEE,
    MFEE,
    AFEE,
    OFEE,
    UFEE,
    RFEE,
}
