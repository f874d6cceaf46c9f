// Directional: the new clip comes in from the top and pushes the old one down and out.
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
    vec2 p = uv + uProgress * vec2(0.0, 1.0);
    vec2 f = fract(p);
    float inside = step(0.0, p.y) * step(p.y, 1.0) * step(0.0, p.x) * step(p.x, 1.0);
    return mix(getToColor(f), getFromColor(f), inside);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
