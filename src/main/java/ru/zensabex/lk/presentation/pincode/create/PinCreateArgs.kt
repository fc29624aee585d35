/*
 * Serializable PIN-creation argument carrying a token, the follow-up destination, and an analytics
 * login type defaulting to Reg.
 */
package ru.zensabex.lk.presentation.pincode.create

import java.io.Serializable

import ru.zensabex.lk.analytics.flow.LoginType

class PinCreateArgs constructor(val token: String,
                                val dest: PinCreateDestination,
                                val analyticsType: LoginType = LoginType.Reg) : Serializable
