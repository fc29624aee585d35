/*
 * Formats raw input with a decoro mask built from a digit pattern and supplies a hint for the
 * field. The pattern is parsed into slots on each use. maskMaskImpl builds a fresh terminated
 * MaskImpl from those slots, and getMaskedValue fills it with the raw text.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.SlotsParser
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.slots.SlotValidators

data class FieldMask(val rawMask: String, val hint: String? = null) : Serializable {

    /**
     * Falls back to the pattern itself, so FieldMask("+7 000") hints "+7 000".
     */
    private val internalHint = hint ?: rawMask

    /**
     * Because this is a getter, every read parses again and returns a new mask, so each
     * getMaskedValue call starts empty.
     */
    val maskMaskImpl: MaskImpl get() = MaskImpl.createTerminated(slots)

    fun getMaskedValue(raw: String): String {
        val maskImpl = maskMaskImpl
        maskImpl.insertFront(raw)
        return maskImpl.toString()
    }

    fun getMaskHint(): String {
        return internalHint
    }

    /**
     * Each '0' becomes '_', the parser's digit slot, so "00-00" parses as "__-__".
     */
    private val slots
        get() = slotsParser.parseSlots(rawMask.replace('0', '_'))
}

// support for '+' sign

private val slotsParser: SlotsParser = object : UnderscoreDigitSlotsParser() {

    private val plusValidator = object : SlotValidators.DigitValidator() {
        override fun validate(value: Char): Boolean {
            return isPlus(value) || super.validate(value)
        }
    }

    // A '+' in the pattern yields an empty slot accepting '+' or a digit.
    override fun slotFromNonUnderscoredChar(character: Char): Slot {
        return if (isPlus(character)) Slot(null, plusValidator) else super.slotFromNonUnderscoredChar(character)
    }

    private fun isPlus(c: Char): Boolean = c == '+'
}
