attribute vec2 vertex;
uniform float widthRatio;
uniform float offsetX;
varying vec2 v_texCoord;
varying vec2 v_mapCoord;

// The picture is (1 + widthRatio) screens wide; offsetX slides the visible window across it.
void main() {
    gl_Position = vec4(vertex, 0.0, 1.0);
    vec2 uv = vertex * 0.5 + 0.5;
    v_mapCoord = uv;
    v_texCoord = vec2((uv.x + offsetX) / (1.0 + widthRatio), 1.0 - uv.y);
}
