/*
 * Single shared dispatcher whose scheduler takes its pool sizes, keep-alive time and name from
 * DispatcherDefaults. close always throws, and small parallelism limits are passed on to the
 * superclass.
 */
package scheduling;

import coroutines.CoroutineDispatcher;

import parallelism.ParallelismChecks;

/**
 * Shared dispatcher behind Dispatchers.Default; it cannot be closed.
 */
public final class DefaultDispatcher extends ExecutorDispatcher {
      /**
       * Singleton instance of the default dispatcher.
       */
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
        super(DispatcherDefaults.CORE_POOL_SIZE, DispatcherDefaults.MAX_POOL_SIZE, DispatcherDefaults.IDLE_WORKER_KEEP_ALIVE_NS,
                DispatcherDefaults.SCHEDULER_NAME);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        // The limit is validated first. For example, if CORE_POOL_SIZE were 8, a limit of 8 or
        // more returns this dispatcher, while 4 goes to super.
        return parallelism >= DispatcherDefaults.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
