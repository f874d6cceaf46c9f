// Stereo viewer: the picture splits into a stereo pair of rounded frames and back, turning into the new clip on the way.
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
    float k = uProgress < 0.5 ? uProgress * 2.0 : (1.0 - uProgress) * 2.0;
    k = smoothstep(0.0, 1.0, k);
    float center = mix(0.5, uv.x < 0.5 ? 0.25 : 0.75, k);
    float scale = mix(1.0, 0.46, k);
    vec2 p = (uv - vec2(center, 0.5)) / scale + 0.5;
    // rounded corners grow with the split
    vec2 q = abs(p - 0.5) - (0.5 - 0.12 * k);
    float outside = length(max(q, 0.0)) - 0.12 * k;
    if (outside > 0.0) {
        return vec4(0.0, 0.0, 0.0, 1.0);
    }
    return mix(getFromColor(p), getToColor(p), smoothstep(0.4, 0.6, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
