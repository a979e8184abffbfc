package analytics2;

import Ma.d_2;

/**
 * Adds accept, which returns a boolean, alongside the inherited post.
 */
public interface ExtendedMessageSink extends MessageSink {

  boolean accept(final String message);

  Object handle(final d_2 continuation);


}
