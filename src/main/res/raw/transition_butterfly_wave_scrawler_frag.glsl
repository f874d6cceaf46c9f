// Butterfly wave: both clips ripple in butterfly-shaped waves while they cross-fade.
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
    vec2 p = uv - 0.5;
    float r = length(p);
    float wing = sin(atan(p.y, p.x) * 2.0);
    float wave = sin(r * 30.0 - uProgress * 20.0) * wing * 0.03 * sin(uProgress * PI);
    vec2 offset = p * wave / max(r, 0.001);
    return mix(getFromColor(uv + offset), getToColor(uv + offset), uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
