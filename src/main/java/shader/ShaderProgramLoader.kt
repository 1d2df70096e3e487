package shader

import android.content.Context
import app.gl.GlProgram

/**
 * Builds a GL program from two raw GLSL resources, through GlProgram; the id is 0 when compiling
 * or linking fails. Runs on the GL thread.
 */
object ShaderProgramLoader {
    fun buildProgram(context: Context, vertexRes: Int, fragmentRes: Int): Int {
        return GlProgram(readRaw(context, vertexRes), readRaw(context, fragmentRes)).id()
    }

    private fun readRaw(context: Context, res: Int): String =
        context.resources.openRawResource(res).bufferedReader().use { it.readText() }
}
