package app.gl;

import android.opengl.GLES20;

import app.glutil.GlErrors;

import app.render.Program;

/**
 * Links in the constructor; programId stays 0 if compiling, creating or linking fails.
 */
public class GlProgram implements Program {
   public int programId;

   public GlProgram(String vertexShader, String fragmentShader) {
      linkShaders(vertexShader, fragmentShader);
   }

   @Override
   public void delete() {
      // 0 means no program exists; the program is unbound before it is deleted.
      if (programId != 0) {
         GLES20.glUseProgram(0);
         GLES20.glDeleteProgram(programId);
      }
   }

   @Override
   public int id() {
      return programId;
   }

   public void linkShaders(String vertexShader, String fragmentShader) {
      int vertexShaderId = 0;
      int fragmentShaderId = 0;

      try {
         vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
         fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
         // Both shaders must compile, else no program is created.
         if (vertexShaderId != 0 && fragmentShaderId != 0) {
            programId = GLES20.glCreateProgram();
            if (programId != 0) {
               GLES20.glAttachShader(programId, vertexShaderId);
               GLES20.glAttachShader(programId, fragmentShaderId);
               GLES20.glLinkProgram(programId);
               GlErrors.checkError("Attach Shader");

               int[] status = new int[1];
               GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
               // After a failed link id() returns 0 and delete() does nothing.
               if (status[0] != GLES20.GL_TRUE) {
                  // Linking has errors, so delete the program.
                  GLES20.glDeleteProgram(programId);
                  programId = 0;
               }
            }
         }
      }
      finally {
         // Runs on success and failure alike; a linked program keeps its code, so the shader
         // objects can go.
         GLES20.glDetachShader(programId, vertexShaderId);
         GLES20.glDetachShader(programId, fragmentShaderId);
         GLES20.glDeleteShader(vertexShaderId);
         GLES20.glDeleteShader(fragmentShaderId);
      }
   }

   /**
    * Compiles a shader program of the specified type.
    *
    * @param shaderType The shader type, either GLES20.GL_VERTEX_SHADER or GLES20.GL_FRAGMENT_SHADER.
    * @param shaderCode A string containing the shader code.
    * @return The ID of the compiled shader, or 0 if an error occurred.
    */
   public final int compileShader(int shaderType, String shaderCode) {
      int shaderId = 0;

      shaderId = GLES20.glCreateShader(shaderType);
      if (shaderId != 0) {
         GLES20.glShaderSource(shaderId, shaderCode);
         GLES20.glCompileShader(shaderId);
         int[] status = new int[1];
         GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);
         if (status[0] == 0) {
            // If the compilation has failed, delete the shader.
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
         }
      }

      return shaderId;
   }
}
