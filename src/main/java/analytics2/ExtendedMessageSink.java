package analytics2;

import kotlin.coroutines.Continuation;

/**
 * Adds accept, which returns a boolean, alongside the inherited post.
 */
public interface ExtendedMessageSink extends MessageSink {

  boolean accept(final String message);

  Object handle(final Continuation continuation);


}
