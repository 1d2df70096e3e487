/*
 * Describes a named item with separate active and enabled flags.
 */
package app.permission;

public abstract interface Module {

   public abstract String getName();

   public abstract boolean isActive();

   public abstract boolean isEnabled();
}
