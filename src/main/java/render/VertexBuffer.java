/*
 * Copies a float array into a new GL array buffer for static drawing; bindAttribute then points a
 * shader attribute at it. The constructor needs a current GL context and throws if no buffer name
 * is generated.
 */
package render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {
    public final int bufferId;

    public VertexBuffer(float[] vertices) {
        int[] buffers = new int[1];

        GLES20.glGenBuffers(1, buffers, 0);

        bufferId = buffers[0];

        if (bufferId == 0) {
            throw new RuntimeException("Could not create a new vertex buffer object.");
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);

        // The buffer is direct and in native byte order; its position is reset because put leaves
        // it at the end.
        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);

        vertexBuffer.position(0);

        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    // stride（跨度）: 表示从一个属性到下一个属性之间的字节偏移量。它定义了如何跳过数据中的其他属性，找到下一个相同属性的位置
    // offset（偏移量）: 表示当前属性在数据结构中的起始位置的字节偏移量。它指定了从缓冲区的哪个位置开始读取
    public void bindAttribute(int offset, int location, int componentCount, int stride) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        // The attribute keeps the buffer bound at this call, so unbinding afterwards is allowed.
        // Stride 0 reads tightly packed groups of componentCount floats.
        GLES20.glVertexAttribPointer(location, componentCount, GLES20.GL_FLOAT, false, stride, offset);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
