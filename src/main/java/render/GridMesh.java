/*
 * Builds a flat grid mesh from a depth bitmap and uploads it to GPU buffers. There is one vertex
 * per pixel, spread over -1..1 in x and y, with the pixel's green channel as z, plus a triangle
 * index list. The constructor picks the index type from the vertex count, then builds the indices
 * and the vertices. For each draw, draw binds the position attribute and drawGrid issues the
 * indexed draw, so a program must be in use and draw must come first.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import app.log.AppLog;

public class GridMesh {
    public final VertexBuffer vertexBuffer;
    public final IndexBuffer indexBuffer;
    public final int indexCount;
    public final int width, height;
    public boolean useIntIndices = true;



    public GridMesh( Bitmap depthBitmap, boolean hasDepth) {
        width = depthBitmap.getWidth();
        height = depthBitmap.getHeight();
        AppLog.info("width=" + width + "_height=" + height);
        // 顶点数超过 65536 时 short 索引不够用，改用 int 索引
        useIntIndices = width * height > 65536;


        // indexCount must be set before either build method runs, because both size their arrays
        // from it. Unsigned short indices reach 65535, so exactly 65536 vertices still take the
        // short path.
        indexCount = computeIndexCount();
        // 1. 创建索引数据
        if (useIntIndices) {
            int[] indices = buildIndices();
            indexBuffer = new IndexBuffer(indices);
        } else {
            short[] indices = buildShortIndices();
            indexBuffer = new IndexBuffer(indices);
        }

        // 3. 创建顶点数据
        float[] vertexData = buildVertices(depthBitmap, hasDepth);
        vertexBuffer = new VertexBuffer(vertexData);
    }

    public void draw(int positionLocation) {
        int stride = 0;
        int offset = 0;
        vertexBuffer.bindAttribute(offset, positionLocation, 3, stride);
    }

    public final int computeIndexCount() {
        // Each cell between four neighbouring pixels yields two triangles of three indices. A
        // 50x50 bitmap gives 49*49*6 = 14406, and a width or height of 1 gives 0.
        return (width - 1) * (height - 1) * 6;
    }

    public final int[] buildIndices() {
        int[] indices = new int[indexCount];
        int index = 0;
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                // Vertices are stored row by row, so pixel (x, y) is vertex y*width+x. With width
                // 3, the first cell emits 0, 3, 1 then 1, 3, 4.
                int topLeft = y * width + x;
                int topRight = y * width + (x + 1);
                int bottomLeft = (y + 1) * width + x;
                int bottomRight = (y + 1) * width + (x + 1);
                indices[index++] = topLeft;
                indices[index++] = bottomLeft;
                indices[index++] = topRight;
                indices[index++] = topRight;
                indices[index++] = bottomLeft;
                indices[index++] = bottomRight;
            }
        }
        return indices;
    }

    public final short[] buildShortIndices() {
        short[] indices = new short[indexCount];
        int index = 0;
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                // Casts above 32767 wrap to negative shorts, but their bits still read correctly
                // as GL_UNSIGNED_SHORT.
                short topLeft = (short) (y * width + x);
                short topRight = (short) (y * width + (x + 1));
                short bottomLeft = (short) ((y + 1) * width + x);
                short bottomRight = (short) ((y + 1) * width + (x + 1));
                indices[index++] = topLeft;
                indices[index++] = bottomLeft;
                indices[index++] = topRight;
                indices[index++] = topRight;
                indices[index++] = bottomLeft;
                indices[index++] = bottomRight;
            }
        }
        return indices;
    }

    public void drawGrid() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.getId());
        if (useIntIndices) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_INT, 0);
        } else {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
        }
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public final float[] buildVertices(Bitmap depthBitmap, boolean hasDepth) {
        int[] pixels = new int[width * height];
        depthBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is recycled once its pixels are copied, so the caller must not use it after
        // constructing the mesh.
        depthBitmap.recycle();

        float[] vertices = new float[width * height * 3];
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Column 0 maps to -1 and column width-1 to 1; with width 50, x = 24 gives about
                // -0.02. Rows map the same way.
                float posX = (x / (float) (width - 1)) * 2 - 1;
                float posY = (y / (float) (height - 1)) * 2 - 1;
                float depth = 0;
                if (hasDepth) {
                    int depthPixel = pixels[y * width + x];
                    // Green 255 gives z 1.0 and green 128 about 0.502; without depth every vertex
                    // lies at z 0.
                    depth = Color.green(depthPixel) / 255.0f;
                }
                vertices[index++] = posX;
                vertices[index++] = posY;
                vertices[index++] = depth;
            }
        }
        return vertices;
    }

}
