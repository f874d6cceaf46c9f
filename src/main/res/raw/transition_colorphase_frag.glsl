// Colour phase: red changes first, then green, then blue.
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
    vec4 fromStep = vec4(0.0, 0.2, 0.4, 0.0);
    vec4 toStep = vec4(0.6, 0.8, 1.0, 1.0);
    return mix(getFromColor(uv), getToColor(uv), smoothstep(fromStep, toStep, vec4(uProgress)));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
