// Pixelize: the picture breaks into ever larger squares and back, crossing at the coarsest point.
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
    float d = min(uProgress, 1.0 - uProgress);
    float dist = ceil(d * 50.0) / 50.0;
    vec2 squareSize = 2.0 * dist / vec2(20.0);
    vec2 p = dist > 0.0 ? (floor(uv / squareSize) + 0.5) * squareSize : uv;
    return mix(getFromColor(p), getToColor(p), uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
