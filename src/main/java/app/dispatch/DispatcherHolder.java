package app.dispatch;

import app.scope.Scopes;

import od.k0_2;

public abstract class DispatcherHolder {
   /**
    * Created once in the static initializer and shared by every caller.
    */
   public static final k0_2 scope;

   public static final k0_2 getScope() {
      return scope;
   }

   static {
      k0_2 created = Scopes.create();
      scope = created;
   }
}
