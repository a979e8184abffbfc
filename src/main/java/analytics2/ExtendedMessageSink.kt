/*
 * Adds to MessageSink a Boolean check on a message string and a suspending handle step with a
 * Boolean result.
 */
package analytics2

interface ExtendedMessageSink : MessageSink {

    fun accept(message: String): Boolean

    suspend fun handle(): Boolean
}
