/*
 * Fits up to ten phone digits into a fixed "+7" template whose '0' characters mark the slots and
 * show in unfilled ones, and maps cursor positions both ways. init builds mapper, which takes a
 * digit count to a template position, and reversed, which takes a template position to the number
 * of digits before it.
 */
package ru.zensabex.ui.compose.components.input.transformations

import androidx.compose.ui.text.input.OffsetMapping

class PhoneTransformer(
    private val textLength: Int,
) : OffsetMapping {

    private val replacer = '0'
    private val pattern = "+7 ($replacer$replacer$replacer) $replacer$replacer$replacer-$replacer$replacer-$replacer$replacer".replace(' ', '\u202F')
    private val mapper: IntArray
    private val reversed: IntArray

    init {
        val list = mutableListOf<Int>()
        for (i in pattern.indices) {
            if (pattern[i] == replacer) {
                list += i
            }
        }
        // The slots sit at 4, 5, 6, 9, 10, 11, 13, 14, 16 and 17, so mapper ends with 18 and
        // accepts offsets 0 to 10.
        mapper = (list + (list.last() + 1)).toIntArray()
        // for every transformed position, the index of the original digit it belongs to
        var j = mapper.lastIndex
        // Walking down from 18 lowers j at each slot, which gives reversed[7] = 3 and reversed[17]
        // = 9.
        reversed = mapper.last().downTo(0).map {
            if (j > 0 && it == mapper[j - 1]) --j else j
        }.reversed().toIntArray()
    }

    override fun originalToTransformed(offset: Int): Int = mapper[offset]

    override fun transformedToOriginal(offset: Int): Int = minOf(reversed[minOf(offset, reversed.lastIndex)], textLength)

    /**
     * Slots fill in order; extra characters are dropped and unfilled slots keep '0'.
     */
    fun getTransformPhone(phone: String): String {
        var num = 0
        return pattern.map { c ->
            if (c == replacer && phone.length > num) {
                phone[num++]
            } else {
                c
            }
        }.joinToString(separator = "")
    }

    fun getPhoneOffset(offset: Int): Int {
        return if (offset == 0) {
            // With no input, the disabled span starts at index 3, the opening bracket.
            mapper[offset] - 1
        } else {
            mapper[offset]
        }
    }
}
