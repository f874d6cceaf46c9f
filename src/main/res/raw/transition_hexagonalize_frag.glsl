// Hexagonalize: the picture breaks into hexagons that grow to half-way, where the clips cross, and shrink away.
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
    float size = 0.06 * sin(uProgress * PI);
    vec2 p = uv;
    if (size > 0.001) {
        vec2 q = uv / size;
        vec2 r = vec2(1.0, 1.7320508);
        vec2 h = r * 0.5;
        vec2 a = mod(q, r) - h;
        vec2 b = mod(q - h, r) - h;
        p = (dot(a, a) < dot(b, b) ? q - a : q - b) * size;
    }
    return mix(getFromColor(p), getToColor(p), uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
