/*
 * Signs in through a link naming survey 75 and drives the survey through its view model, checking
 * the laid-out views on the first question before answering. The stub server part is read last:
 * its finished set and its answers map are both keyed by that same id.
 */
package ru.zensabex.survey

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.survey.presentation.survey.SurveyFragment
import ru.zensabex.survey.presentation.survey.SurveyViewModel
import ru.zensabex.survey.presentation.survey_final.SurveyFinalFragment
import stubs.server.survey.SurveyPart

/** A survey link opens the survey; its answers, under each question's rules, reach the server and it ends on its final screen. */
class SurveyTest : AppTest() {
    @Test
    fun theLinkedSurveyIsAnsweredAndFinished() {
        val auth = signIn("ru.zensabex.lk://survey?id=75")
        val screen = auth.showing<SurveyFragment>()
        val survey = screen.vm<SurveyViewModel>()
        waitUntil { survey.viewState.value != null }
        assertEquals("Вы уже инвестировали?", survey.viewState.value!!.text)
        // the question above its answers, each answer's label beside its radio
        val shown = screen.requireView().texts()
        // indexOf gives -1 for a missing text, so the range fails when the question is absent and
        // is empty when the answer is absent or comes before it.
        assertTrue(shown.toString(), shown.indexOf("Вы уже инвестировали?") in 0 until shown.indexOf("Да"))
        val yes = screen.requireView().findViewById<ViewGroup>(R.id.answers).getChildAt(0)
        val (radio, label) = yes.findViewById<ImageView>(R.id.image) to yes.findViewById<TextView>(R.id.text)
        // View edges read zero until layout, so the comparison waits for the label to be laid out.
        waitUntil { label.isLaidOut }
        assertTrue(label.left >= radio.right && label.top < radio.bottom)
        // drawn in the window, above Next: the question and its first answer
        fun View.drawn() = Rect().also { assertTrue("$this is not drawn", getGlobalVisibleRect(it)) }
        val (window, next) = auth.window.decorView.drawn() to screen.requireView().findViewById<View>(R.id.next).drawn()
        for (shown in listOf(screen.requireView().findViewById<View>(R.id.question), yes).map { it.drawn() })
            assertTrue("$shown in $window above $next", window.contains(shown) && shown.bottom <= next.top)
        // The custom text given for answer 12 is what the first stored answer carries as
        // customAnswer.
        survey.onQuestionChecked(AnswerId(12), true)
        survey.onCustomChanged(AnswerId(12), "Пока изучаю")
        survey.onNextClick()
        assertEquals("Что вам интересно?", survey.viewState.value!!.text)

        // two answers at most: then the others are locked
        survey.onQuestionChecked(AnswerId(21), true)
        survey.onQuestionChecked(AnswerId(23), true)
        assertFalse(survey.viewState.value!!.answersState.isEnabledUnselectedAnswers)
        survey.onNextClick()
        auth.showing<SurveyFinalFragment>()
        assertEquals(setOf(75L), part<SurveyPart>().finished)
        // Answers from both questions are stored together under survey 75, in the order they were
        // checked.
        assertEquals(listOf(12L, 21L, 23L), part<SurveyPart>().answers.getValue(75L).map { it.getLong("answerId") })
        assertEquals("Пока изучаю", part<SurveyPart>().answers.getValue(75L).first().getString("customAnswer"))
    }
}
