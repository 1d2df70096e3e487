attribute vec2 vertex;
attribute vec2 texCoord;
varying vec2 v_texCoord;
varying vec2 v_mapCoord;

void main() {
    gl_Position = vec4(vertex, 0.0, 1.0);
    v_texCoord = texCoord;
    v_mapCoord = vertex * 0.5 + 0.5;
}
