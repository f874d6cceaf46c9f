// Fly eye: the picture breaks into a bulging fish-eye that peaks half-way, where the clips cross.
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
    vec2 d = uv - 0.5;
    float r = length(d);
    float k = sin(uProgress * PI) * 1.2;
    vec2 p = 0.5 + d * (1.0 - k * (0.5 - r * r));
    vec4 from = getFromColor(p);
    vec4 to = getToColor(p);
    return mix(from, to, smoothstep(0.3, 0.7, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
