// Dreamy zoom: the old clip turns and zooms in, the new one turns and zooms back out, crossing half-way.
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
    float phase = uProgress < 0.5 ? uProgress * 2.0 : (uProgress - 0.5) * 2.0;
    float eased = phase < 0.5 ? 2.0 * phase * phase : 1.0 - 2.0 * (1.0 - phase) * (1.0 - phase);
    float angle = radians(6.0) * (uProgress < 0.5 ? eased : 1.0 - eased);
    float scale = 1.0 + 0.2 * (uProgress < 0.5 ? eased : 1.0 - eased);
    vec2 p = (uv - 0.5) / scale;
    p = vec2(p.x * cos(angle) - p.y * sin(angle), p.x * sin(angle) + p.y * cos(angle)) + 0.5;
    return mix(getFromColor(p), getToColor(p), smoothstep(0.45, 0.55, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
