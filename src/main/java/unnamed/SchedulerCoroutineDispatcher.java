/*
 * Runs coroutine blocks on one CoroutineScheduler, built in the constructor from the four stored
 * settings. dispatch sends each block as non-blocking, non-fair work. scheduleTask lets a caller
 * choose the task context and fairness. Both routes go through the same scheduler instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public class SchedulerCoroutineDispatcher extends CoroutineDispatcher {
   
   /**
    * Created once in the constructor, after the four settings are assigned; both dispatch paths
    * use this one instance.
    */
   private CoroutineScheduler dispatcher;
   private final int corePoolSize;
   private final int maxPoolSize;
   private final long idleTimeMillis;
   private final String schedulerName;

   
   /**
    * Built only from the stored settings, so they must be assigned before this is called.
    */
   private CoroutineScheduler createDispatcher() {
      return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleTimeMillis, this.schedulerName);
   }
   
   public SchedulerCoroutineDispatcher(int corePoolSize, int maxPoolSize, long idleTimeMillis, String schedulerName) {
      this.corePoolSize = corePoolSize;
      this.maxPoolSize = maxPoolSize;
      this.idleTimeMillis = idleTimeMillis;
      this.schedulerName = schedulerName;
      this.dispatcher = this.createDispatcher();
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      // The context argument is ignored; every block goes to the same dispatcher.
      this.dispatcher.dispatch(block, TasksKt.NonBlockingContext, false);
   }
   
   /**
    * Passes the caller's task context and fairness flag straight through, whereas dispatch fixes
    * them to NonBlockingContext and false.
    */
   public final void scheduleTask(Runnable runnable, TaskContext taskContext, boolean fair) {
      this.dispatcher.dispatch(runnable, taskContext, fair);
   }
   
}
