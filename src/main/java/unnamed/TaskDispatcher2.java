package unnamed;

public class TaskDispatcher2 extends mw {
   
   private km dispatcher;
   private final int corePoolSize;
   private final int maxPoolSize;
   private final long idleTimeMillis;
   private final String schedulerName;

   
   /**
    * Built only from the stored settings, so they must be assigned before this is called.
    */
   private km createDispatcher() {
      return new km(this.corePoolSize, this.maxPoolSize, this.idleTimeMillis, this.schedulerName);
   }
   
   public TaskDispatcher2(int corePoolSize, int maxPoolSize, long idleTimeMillis, String schedulerName) {
      this.corePoolSize = corePoolSize;
      this.maxPoolSize = maxPoolSize;
      this.idleTimeMillis = idleTimeMillis;
      this.schedulerName = schedulerName;
      this.dispatcher = this.createDispatcher();
   }

   @Override
   public void A0(em context, Runnable block) {
      // The context argument is ignored; every block goes to the same dispatcher.
      km.x(this.dispatcher, block, null, false, 6, null);
   }
   
   public final void scheduleTask(Runnable runnable, xd1 taskContext, boolean fair) {
      this.dispatcher.v(runnable, taskContext, fair);
   }
   
}
