attribute vec4 aPosition;
attribute vec2 aCoordinate;
attribute float alpha;
uniform mat4 uMatrix;
varying vec2 vCoordinate;
varying float vAlpha;

void main() {
    gl_Position = uMatrix * aPosition;
    vCoordinate = aCoordinate;
    vAlpha = alpha;
}
