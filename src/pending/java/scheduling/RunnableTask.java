package scheduling;

import coroutines.DebugStrings;

/**
 * A task that runs a Runnable and then notifies its task context.
 */
public final class RunnableTask extends Task {
    /**
     * Block to run when the task executes.
     */
    public final Runnable block;
/**
 * Creates a task for the given block.
 */
    public RunnableTask(
//			The Runnable to execute.
        Runnable block, 
//			The time at which the task was submitted.
    long submissionTime,   
      TaskContext taskContext
    ) {
        // Creates a new task.
        super(submissionTime, taskContext);
        // Store the block to run.
        this.block = block;
    }

    /**
     * Runs the block and then calls TaskContext#afterTask() regardless of whether an exception has been thrown.
     */
    @Override
    public void run() {
        // If block.run() throws, afterTask() still runs first and the exception then propagates to
        // the caller.
        try {
            // Runs the block of the task on the current thread.
            block.run();
        }
        finally {
            // Notify the task context that the task has finished.
            this.taskContext.afterTask();
        }
    }

/**
 * Returns a string representation of this task.
 */
    @Override
    public String toString() {
        // The class name and hex address are those of the block, not of this task. For example:
        // Task[MyRunnable@1a2b3c, 1200, ctx].
        return "Task[" + DebugStrings.getClassName(this.block) + '@' + DebugStrings.getHexAddress(this.block) + ", " +
            this.submissionTime + ", " + this.taskContext + ']';
    }
}
