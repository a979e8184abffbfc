package scheduling;

import stdlib.CoroutineContext;

import coroutines.CoroutineDispatcher;

import parallelism.ParallelismChecks;

/**
 * Dispatcher that hands its tasks to the DefaultDispatcher's scheduler.
 */
final class IoDispatcher extends CoroutineDispatcher {
      /**
       * Singleton instance of the IoDispatcher class.
       */
    public static final IoDispatcher INSTANCE = new IoDispatcher();
/**
 * Private constructor; use INSTANCE.
 */
    private IoDispatcher() {}
/**
 * Dispatches a Runnable through the DefaultDispatcher.
 */
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
      // Runs on DefaultDispatcher's scheduler with the BLOCKING context. fair is false here
      // and true only in dispatchYield.
      DefaultDispatcher.INSTANCE.dispatchTask(block, DispatcherDefaults.BLOCKING, false);
    }
/**
 * Dispatches a Runnable through the DefaultDispatcher as a tail dispatch.
 */
    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.dispatchTask(block, DispatcherDefaults.BLOCKING, true);
    }
/**
 * Limits the parallelism of this dispatcher; at or above the maximum pool size this dispatcher itself is returned.
 */
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // Validates the requested parallelism.
        ParallelismChecks.check(parallelism);
        // The threshold is MAX_POOL_SIZE, not CORE_POOL_SIZE as in DefaultDispatcher, so requests
        // between the two still get a limited view.
        return parallelism >= DispatcherDefaults.MAX_POOL_SIZE ? this : super.limitedParallelism(
                parallelism);
    }
}
