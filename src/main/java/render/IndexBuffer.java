/*
 * Copies an int or short index array into a new GL element array buffer for static drawing and
 * keeps its id for drawGrid to bind. Both constructors need a current GL context and throw if no
 * buffer name is generated.
 */
package render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class IndexBuffer {
    public final int bufferId;

    public IndexBuffer(int[] indices) {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        bufferId = buffers[0];

        if (bufferId == 0) {
            throw new RuntimeException("Could not create a new index buffer object.");
        }

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferId);
        // glBufferData reads a direct buffer in native byte order from its position. put leaves
        // that position at the end, so it is reset to 0, and the byte size is the count times 4.
        IntBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asIntBuffer()
                .put(indices);
        indexBuffer.position(0);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * 4, indexBuffer, GLES20.GL_STATIC_DRAW);
        // Unbinding keeps later element-array calls from touching this buffer.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    public IndexBuffer(short[] indices) {
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        bufferId = buffers[0];
        if (bufferId == 0) {
            throw new RuntimeException("Could not create a new index buffer object.");
        }

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferId);
        ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)// 每个 short 占 2 字节
                .order(ByteOrder.nativeOrder())// 设置字节序
                .asShortBuffer() // 转换为 ShortBuffer 类型
                .put(indices);// 填充数据
        indexBuffer.position(0);// 重置 Buffer 位置到起始位
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * 2, indexBuffer, GLES20.GL_STATIC_DRAW);// 上传索引数据
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    public int getId() {
        return bufferId;
    }
}
