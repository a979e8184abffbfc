package app.common

/** Resolves string resources for code that holds no Context. */
interface StringProvider {
    fun get(id: Int): String
    fun format(id: Int, vararg arguments: Any?): String
}
