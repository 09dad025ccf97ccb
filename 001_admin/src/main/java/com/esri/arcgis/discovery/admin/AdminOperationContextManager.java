package com.esri.arcgis.discovery.admin;

public class AdminOperationContextManager {
   private static ThreadLocal<AdminOperationContext> currentContext
           = new ThreadLocal<AdminOperationContext>() {
      @Override
      protected AdminOperationContext initialValue() {
         return null;
      }
   };
   private static ThreadLocal<Boolean> ownsContext
           = new ThreadLocal<Boolean>() {
      @Override
      protected Boolean initialValue() {
         return Boolean.FALSE;
      }
   };

   /**
    * Registers a new context for the current thread
    * <p>
    * The current thread will "own" the registered context
    *
    * @param ctx The context to register
    */
   public static void registerContext(AdminOperationContext ctx) {
      ownsContext.set(true);
      currentContext.set(ctx);
   }

   /**
    * Retrieves the currently registered context
    *
    * @return the context for the current thread
    */
   public static AdminOperationContext getContext() {
      return currentContext.get();
   }

   /**
    * Indicates whether a context is associated with the current thread
    *
    * @return {@code true} if there is a registered context
    */
   public static boolean contextExists() {
      try {
         return currentContext.get() != null;
      } catch (RuntimeException re) {
         throw identityException(re);
      }
   }

   /**
    * Associates the supplied context with the current thread
    *
    * @param ctx The context to associate with the current thread
    */
   public static void attachCurrentThreadToContext(AdminOperationContext ctx) {
      currentContext.set(ctx);
   }

   /**
    * Removes the context association with the current thread.  Fails if the current thread owns the context.
    */
   public static void detachCurrentThreadFromContext() {
      try {
         if (ownsContext.get()) {
            throw new RuntimeException(AgsadminLogCode.UNABLE_TO_DISASSOCIATE_OWNER.message());
         }
      } catch (RuntimeException re) {
         throw identityException(re);
      }
      currentContext.remove();
   }

   /**
    * Removes the registered context if the current thread is the owner of the context
    */
   public static void unregisterContext() {
      try {
         if (ownsContext.get()) {
            ownsContext.remove();
            currentContext.remove();
         }
      } catch (RuntimeException re) {
         throw identityException(re);
      }
   }

   private static RuntimeException identityException(RuntimeException re) {
      return re;
   }
}
