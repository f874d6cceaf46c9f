// Squeeze: the old clip is squeezed flat towards its middle line and the new clip shows around it.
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
    float y = 0.5 + (uv.y - 0.5) / max(1.0 - uProgress, 0.0001);
    if (y < 0.0 || y > 1.0) {
        return getToColor(uv);
    }
    float split = 0.04 * uProgress;
    vec4 from = getFromColor(vec2(uv.x, y));
    return vec4(getFromColor(vec2(uv.x, y + split)).r, from.g, getFromColor(vec2(uv.x, y - split)).b, from.a);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
