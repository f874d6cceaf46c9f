// Cube: the clips are two faces of a cube that turns to the left.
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
    float p = uProgress;
    float depth = 0.25 * sin(p * PI);
    float edge = 1.0 - p;
    if (uv.x < edge) {
        float u = uv.x / edge;
        float v = (uv.y - 0.5) / (1.0 - depth * (1.0 - u)) + 0.5;
        if (v < 0.0 || v > 1.0) return vec4(0.0, 0.0, 0.0, 1.0);
        return getFromColor(vec2(u, v)) * (1.0 - 0.5 * p);
    }
    float u = (uv.x - edge) / max(p, 0.0001);
    float v = (uv.y - 0.5) / (1.0 - depth * u) + 0.5;
    if (v < 0.0 || v > 1.0) return vec4(0.0, 0.0, 0.0, 1.0);
    return getToColor(vec2(u, v)) * (0.5 + 0.5 * p);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
