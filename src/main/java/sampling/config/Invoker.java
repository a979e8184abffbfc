/*
 * Single-method contract taking a map, two two-argument functions and a continuation, returning an
 * untyped result.
 */
package sampling.config;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

import java.util.Map;

public interface Invoker {
    Object invoke(
            Map mapOf,
            Function2 invokeIsEnabled,
            Function2 invokeGetSamplingRate,
            Continuation completion
    );
}
