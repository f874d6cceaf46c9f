// Radial: a clock hand sweeps round the centre and uncovers the new clip.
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
    float angle = atan(p.x, p.y) / (2.0 * PI) + 0.5;
    float sweep = uProgress * 1.1 - 0.05;
    float m = smoothstep(sweep - 0.05, sweep, angle);
    return mix(getToColor(uv), getFromColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
