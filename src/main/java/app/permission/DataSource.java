/*
 * Declares three Flow<Module> operations that take any number of strings, plus access to a
 * CoroutineScope.
 */
package app.permission;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public abstract interface DataSource {
   public abstract Flow<Module> observe(String... key);

   public abstract Flow<Module> query(String... key);

   public abstract Flow<Module> update(String... values);

   public abstract CoroutineScope getScope();
}
