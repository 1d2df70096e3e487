/*
 * Builds a Program by compiling and linking the two shader sources through GlProgram.
 */
package app.gl;

import app.render.Program;

public abstract class ProgramFactory {
   public static Program create(String vertexShader, String fragmentShader) {
      return new GlProgram(vertexShader, fragmentShader);
   }
}
