/*
 * Holds one process-wide coroutine scope, created once by MainScope() in the static initializer
 * and returned by getScope().
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class DispatcherHolder {
   public static final CoroutineScope scope;

   public static final CoroutineScope getScope() {
      return scope;
   }

   static {
      CoroutineScope created = CoroutineScopeKt.MainScope();
      scope = created;
   }
}
