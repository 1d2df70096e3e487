precision mediump float;
uniform vec4 u_pulses[8];
uniform int u_count;
uniform float u_aspect;
varying vec2 v_mapCoord;

// Each pulse (x, y, progress, speed) is a ring that grows with progress and fades out.
void main() {
    vec2 d = vec2(0.0);
    for (int i = 0; i < 8; i++) {
        if (i >= u_count) break;
        vec4 p = u_pulses[i];
        vec2 dir = v_mapCoord - p.xy;
        dir.x *= u_aspect;
        float dist = length(dir) + 0.0001;
        float ring = 1.0 - smoothstep(0.0, 0.05, abs(dist - p.z * 0.6));
        d += dir / dist * ring * (1.0 - p.z) * 0.02;
    }
    gl_FragColor = vec4(d + 0.5, 0.0, 1.0);
}
