package stubs.server

import stubs.server.alfa_wealth.AlfaWealthPart
import stubs.server.analytics.EventServicePart
import stubs.server.auth.AuthPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.calendar.CalendarPart
import stubs.server.chat.ChatPart
import stubs.server.manager.ManagerPart
import stubs.server.notifications.NotificationsPart
import stubs.server.pro_notice.ProNoticePart
import stubs.server.push.PushPart
import stubs.server.requisites.RequisitesPart
import stubs.server.research.ResearchPart
import stubs.server.survey.SurveyPart
import stubs.server.texts.TextsPart
import stubs.server.toggler.TogglerPart

/** Every part of the stand-in backend, sharing one signed-in client, as the running app reaches it. */
fun allParts(auth: AuthPart = AuthPart()): List<Part> = listOf(
    auth, TextsPart(auth), EventServicePart(), PushPart(), ProNoticePart(auth), CalendarPart(auth), RequisitesPart(),
    AutopaymentsPart(), ChatPart(), ManagerPart(), NotificationsPart(), ResearchPart(), SurveyPart(), AlfaWealthPart(), TogglerPart(),
)
