/*
 * Fetches the latest strings up to five times, one second apart. On the first success it adds them
 * to LL, passes each key-value pair to AddLexems and stops.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.delay
import ru.zensabex.lk.AddLexems
import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.repository.LexemRepository

class UpdateStringsInteractor(
    private val lexemRepository: LexemRepository
) {

    suspend operator fun invoke() {
        repeat(5) {
            // Any exception counts as a failed attempt.
            val lexems = runCatching { lexemRepository.getLatestStrings() }.getOrNull()
            if (lexems != null) {
                LL.addLexems(lexems)
                lexems.forEach { (key, value) -> AddLexems(key, value) }
                return
            }
            // The delay also runs after the fifth failure; when every attempt fails, no strings
            // are added.
            delay(1000)
        }
    }
}
