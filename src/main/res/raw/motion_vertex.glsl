attribute vec2 vertex;
uniform vec2 u_offset;
varying vec2 v_texCoord;

// A layer slightly larger than the screen, shifted by its tilt offset.
void main() {
    gl_Position = vec4(vertex * 1.1 + u_offset, 0.0, 1.0);
    vec2 uv = vertex * 0.5 + 0.5;
    v_texCoord = vec2(uv.x, 1.0 - uv.y);
}
