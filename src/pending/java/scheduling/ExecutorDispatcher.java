package scheduling;

import java.util.concurrent.Executor;

import stdlib.CoroutineContext;

import coroutines.BaseDispatcher;

/**
 * Base class for dispatchers that execute tasks on a Scheduler.
 */
public abstract class ExecutorDispatcher extends BaseDispatcher {
      /**
       * Core pool size passed to the scheduler.
       */
    private final int corePoolSize;
/**
 * Maximum pool size passed to the scheduler.
 */
    private final int maxPoolSize;
/**
 * Keep-alive time of idle workers, in nanoseconds.
 */
    private final long idleWorkerKeepAliveNs;
/**
 * Name of the scheduler.
 */
    private final String schedulerName;
/**
 * Scheduler instance used to schedule tasks for this dispatcher.
 */
    private Scheduler scheduler;
/**
 * Creates the dispatcher and its scheduler.
 */
    public ExecutorDispatcher(
        final int corePoolSize, // Core number of threads for the pool.
        final int maxPoolSize, // Maximum number of threads in the pool.
        final long idleWorkerKeepAliveNs, // Number of nanoseconds that an idle worker is kept.
        final String schedulerName // Name of the scheduler.
    ) {
        // Sets the core number of threads.
        this.corePoolSize = corePoolSize;
        // Sets the maximum number of threads in the pool.
        this.maxPoolSize = maxPoolSize;
        // Sets the number of nanoseconds an idle worker is kept.
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        // Sets the scheduler name.
        this.schedulerName = schedulerName;
        // Creates a scheduler.
        this.scheduler = createScheduler();
    }
/**
 * Creates a scheduler from this dispatcher's pool settings.
 */
    private final Scheduler createScheduler() {
        // Create a new Scheduler with this dispatcher's settings.
        return new Scheduler(
            // Core pool size.
            corePoolSize,
            // Maximum pool size.
            maxPoolSize,
            // Idle worker keep-alive time.
            idleWorkerKeepAliveNs,
            // Scheduler name.
            schedulerName
        );
    }

    /**
     * Dispatches the runnable to the scheduler with the default task context and tail-dispatch flag.
     */
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The mask marks the task context and tail-dispatch arguments as defaulted.
        Scheduler.submit$default(scheduler, block, null, false, 6, null);
    }

    /**
     * Dispatches the runnable to the scheduler as a tail dispatch.
     */
    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // The mask marks only the task context argument as defaulted.
        Scheduler.submit$default(scheduler, block, null, true, 2, null);
    }

    /**
     * Returns this dispatcher's scheduler.
     */
    @Override
    public Executor getExecutor() {
        // Returns the scheduler itself, so work run through this Executor shares the pool used by
        // dispatch(), dispatchYield() and dispatchTask().
        return scheduler;
    }

    /**
     * Submits the runnable to the scheduler with the given task context.
     */
    public final void dispatchTask(Runnable block, TaskContext context, boolean fair) {
        // Submits a task to the scheduler.
        this.scheduler.submit(block, context, fair);
    }
}
