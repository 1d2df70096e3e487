package app.render;

/**
 * A linked GL program: its id, and deleting it.
 */
public interface Program {
   void delete();

   int id();
}
