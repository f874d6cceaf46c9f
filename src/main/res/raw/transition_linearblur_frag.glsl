// Linear blur: both clips blur along a diagonal, strongest half-way, while they cross-fade.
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
    float intensity = 0.1 * sin(uProgress * PI);
    vec2 direction = vec2(0.7071, 0.7071) * intensity;
    vec4 from = vec4(0.0);
    vec4 to = vec4(0.0);
    for (int i = 0; i < 9; i++) {
        vec2 p = uv + direction * (float(i) / 8.0 - 0.5);
        from += getFromColor(p);
        to += getToColor(p);
    }
    return mix(from, to, uProgress) / 9.0;
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
