// Colour distance: pixels where the two clips already look alike change first, the most different ones last.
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
    vec4 from = getFromColor(uv);
    vec4 to = getToColor(uv);
    float d = distance(from.rgb, to.rgb) / 1.7321;
    float m = smoothstep(d - 0.1, d, uProgress * 1.1 - 0.05);
    return mix(mix(from, to, m), to, pow(uProgress, 4.0));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
