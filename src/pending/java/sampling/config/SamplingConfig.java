/*
 * Sampling setup exposing an enabled flag, a transport, a rate and a continuation-taking
 * resolveSample.
 */
package sampling.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import transport.Transport;

public interface SamplingConfig {

    Boolean isEnabled();

    Transport getTransport();

    Object resolveSample(Continuation completion);

    Double getSamplingRate();

    abstract class SamplingDefaults {
        /**
         * Ignores both arguments and returns Unit.INSTANCE.
         */
        public static Object defaultSample(SamplingConfig $this, Continuation completion) {
            return Unit.INSTANCE;
        }
    }
}
