precision mediump float;
uniform sampler2D u_texture;
uniform sampler2D s_TextureMap;
uniform int hasRippleData;
uniform float widthRatio;
uniform float offsetX;
uniform float alpha;
varying vec2 v_texCoord;
varying vec2 v_mapCoord;

void main() {
    vec2 uv = vec2((v_texCoord.x + offsetX) / (1.0 + widthRatio), v_texCoord.y);
    if (hasRippleData == 1) {
        uv += texture2D(s_TextureMap, v_mapCoord).rg - 0.5;
    }
    vec4 color = texture2D(u_texture, uv);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
