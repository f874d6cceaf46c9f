// Mosaic: the picture splits into repeated tiles, up to ten across half-way, where the clips cross.
precision mediump float;
varying highp vec2 vTextureCoord;
// sTexture is the clip that ends, uTexture_1 the clip that starts; uProgress runs 0..1.
uniform lowp sampler2D sTexture;
uniform lowp sampler2D uTexture_1;
uniform float uProgress;
const float PI = 3.14159265;
vec4 getFromColor(vec2 uv) {
    return texture2D(sTexture, uv);
}
vec4 getToColor(vec2 uv) {
    return texture2D(uTexture_1, uv);
}
vec4 transition(vec2 uv) {
    float tiles = 1.0 + floor(sin(uProgress * PI) * 9.0 + 0.5);
    vec2 p = fract(uv * tiles);
    return mix(getFromColor(p), getToColor(p), smoothstep(0.4, 0.6, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
