attribute vec3 a_Position;
uniform mat4 u_MVPMatrix;
varying vec2 v_TexCoord;

// z is the depth read from the depth picture; the matrix tilts the mesh with the device.
void main() {
    gl_Position = u_MVPMatrix * vec4(a_Position.xy, a_Position.z * 0.3, 1.0);
    v_TexCoord = vec2(a_Position.x * 0.5 + 0.5, 0.5 - a_Position.y * 0.5);
}
