package ru.zensabex.ui.compose.components.input.transformations

// TODO разместить относящиеся к полю ввода типы в одном месте/файле

internal object TransformerFactory {

    /**
     * One PhoneTransformer is kept per text length and reused. Entries are never removed.
     */
    private val transformers = HashMap<Int, PhoneTransformer>(10)

    fun getPhoneTransformer(textLength: Int): PhoneTransformer =
        // TODO разместить ограничение на кол-во сохраняемых сущностей одним из зависимых классов или здесь
        transformers.getOrPut(textLength) { PhoneTransformer(textLength) }
}
