package app.permission;

import kotlinx.coroutines.flow.f_2;

import od.k0_2;

/**
 * Each call accepts any number of strings, including none.
 */
public abstract interface DataSource {
   public abstract f_2 observe(String... key);

   public abstract f_2 query(String... key);

   public abstract f_2 update(String... values);

   public abstract k0_2 getScope();
}
