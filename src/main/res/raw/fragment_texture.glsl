precision mediump float;
uniform sampler2D u_texture;
uniform sampler2D s_TextureMap;
uniform int hasRippleData;
uniform float alpha;
varying vec2 v_texCoord;
varying vec2 v_mapCoord;

// The ripple map's red and green channels hold the displacement around 0.5.
void main() {
    vec2 uv = v_texCoord;
    if (hasRippleData == 1) {
        vec2 d = texture2D(s_TextureMap, v_mapCoord).rg - 0.5;
        uv += vec2(d.x, -d.y);
    }
    vec4 color = texture2D(u_texture, uv);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
