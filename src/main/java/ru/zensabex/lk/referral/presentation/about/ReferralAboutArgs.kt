/*
 * Serializable argument holder that copies the youInvited parameter into a read-only property.
 */
package ru.zensabex.lk.referral.presentation.about

import java.io.Serializable

class ReferralAboutArgs(

    youInvited: Boolean,

) : Serializable {

    val youInvited: Boolean = youInvited

}
