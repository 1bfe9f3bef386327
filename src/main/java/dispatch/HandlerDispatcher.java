/*
 * Sends every task to the shared default scheduler under the blocking context and ignores the
 * given execution context. A parallelism limit is validated first, and a limit at or above the
 * maximum pool size returns this dispatcher unchanged.
 */
package dispatch;

import async.BaseDispatcher;

import checks.Parallelism;

import coroutine.ExecutionContext;

final class HandlerDispatcher extends BaseDispatcher {
    public static final HandlerDispatcher INSTANCE = new HandlerDispatcher();

    private HandlerDispatcher() {
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerConfig.BLOCKING_CONTEXT, false);
    }

    @Override
    public BaseDispatcher limitedParallelism(int parallelism) {
        Parallelism.check(parallelism);
        // At or above the pool size no extra limiting is needed
        if (parallelism >= SchedulerConfig.MAX_POOL_SIZE) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
