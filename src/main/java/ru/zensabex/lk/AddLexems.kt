package ru.zensabex.lk

// передаёт пару ключ/лексема в LL.addLexem
object AddLexems : (String, String) -> Unit {
    /**
     * A single shared instance that can be passed wherever a (String, String) -> Unit is expected.
     */
    override fun invoke(key: String, value: String) {
        LL.addLexem(key, value)
    }
}
