package app.logging

/**
 * Logging facade that dispatches every call to the installed [LogTree]s.
 */
abstract class Logger2 {

    /**
     * Forwards each logging call to every tree of the current snapshot.
     */
    companion object BroadcastTree : LogTree() {
        private val forest = ArrayList<LogTree>()
        @Volatile
        private var treeSnapshot = arrayOf<LogTree>()

        /** Log a verbose message with optional format args. */
        override fun verbose(message: String?, vararg args: Any?) {
            // With no trees in the snapshot, this and every other broadcast call does nothing.
            treeSnapshot.forEach {
                // The spread re-expands args, so each tree gets the caller's arguments rather than
                // a single nested array.
                it.verbose(message, *args)
            }
        }

        /** Log a warning message with optional format args. */
        override fun warn(throwable: Throwable?, message: String?, vararg args: Any?) {
            treeSnapshot.forEach {
                it.warn(throwable, message, *args)
            }
        }

        /** Log a debug message with optional format args. */
        @JvmStatic
        override fun debug(message: String?, vararg args: Any?) {
            // Only debug is @JvmStatic, so Java can call Logger2.debug directly; the other methods
            // need Logger2.BroadcastTree.
            treeSnapshot.forEach {
                it.debug(message, *args)
            }
        }

        /** Log a [Throwable]. */
        override fun logException(e: Throwable?) {
            treeSnapshot.forEach {
                it.logException(e)
            }
        }

        /** Log a error message with optional format args. */
        override fun error(throwable: Throwable?, message: String?, vararg args: Any?) {
            treeSnapshot.forEach {
                it.error(throwable, message, *args)
            }
        }

        /** Log a informational message with optional format args. */
        override fun info(message: String?, vararg args: Any?) {
            treeSnapshot.forEach {
                it.info(message, *args)
            }
        }

        /** Log a notice message with optional format args. */
        override fun notice(message: String?, vararg args: Any?) {
            treeSnapshot.forEach {
                it.notice(message, *args)
            }
        }

        /** The names callers use for this broadcasting tree. */
        val rootTree: BroadcastTree get() = this
        val appLogger: BroadcastTree get() = this
        val broadcastTree: BroadcastTree get() = this
        val shared: BroadcastTree get() = this

        /**
         * Set a tag on every tree for the current thread.
         */
        fun tag(tag: String): LogTree {
            // Sets the tag only for the calling thread on each tree; nothing here clears it.
            // Returning this allows Logger2.tag("Net").debug(...).
            for (tree in treeSnapshot) {
                tree.tag.set(tag)
            }
            return this
        }
    }

    /**
     * A facade for handling logging calls.
     */
    abstract class LogTree {

        /**
         * One value per thread per tree; internal so that tag() in this module can set it.
         */
        internal val tag = ThreadLocal<String>()

        /** Log a verbose message with optional format args. */
        abstract fun verbose(message: String?, vararg args: Any?)

        /** Log a warning message with optional format args. */
        abstract fun warn(throwable: Throwable?, message: String?, vararg args: Any?)

        /** Log a debug message with optional format args. */
        abstract fun debug(message: String?, vararg args: Any?)

        /** Log a [Throwable]. */
        abstract fun logException(e: Throwable?)

        /** Log a error message with optional format args. */
        abstract fun error(throwable: Throwable?, message: String?, vararg args: Any?)

        /** Log a informational message with optional format args. */
        abstract fun info(message: String?, vararg args: Any?)

        /** Log a notice message with optional format args. */
        abstract fun notice(message: String?, vararg args: Any?)

        /** Short forms callers use. */
        fun d(message: String?, vararg args: Any?) = debug(message, *args)
        fun d(throwable: Throwable?) = logException(throwable)
        fun e(message: String?, vararg args: Any?) = error(null, message, *args)
        fun log(message: String?, vararg args: Any?) = verbose(message, *args)
        fun logMessage(message: String?) = info(message)
        fun logThrowable(throwable: Throwable?) = logException(throwable)
    }

}
