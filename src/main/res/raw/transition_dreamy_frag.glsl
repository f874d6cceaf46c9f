// Dreamy: both clips sway in soft waves while they cross-fade.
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
    vec2 fromOffset = vec2(0.0, sin(uProgress * PI) * 0.03 * sin(uv.x * 12.0 + uProgress * 6.0));
    vec2 toOffset = vec2(0.0, sin(uProgress * PI) * 0.03 * sin(uv.x * 12.0 + uProgress * 6.0 + PI));
    return mix(getFromColor(uv + fromOffset), getToColor(uv + toOffset), uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
