// Perlin: the new clip spreads through the old one in cloudy noise patches.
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
float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}
float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    vec2 u = f * f * (3.0 - 2.0 * f);
    return mix(mix(rand(i), rand(i + vec2(1.0, 0.0)), u.x),
               mix(rand(i + vec2(0.0, 1.0)), rand(i + vec2(1.0, 1.0)), u.x), u.y);
}
vec4 transition(vec2 uv) {
    float scale = 4.0;
    float smoothness = 0.1;
    float n = noise(uv * scale) * 0.5 + noise(uv * scale * 2.0) * 0.25 + noise(uv * scale * 4.0) * 0.125;
    n /= 0.875;
    float m = smoothstep(0.0, smoothness, n - (uProgress * (1.0 + smoothness) - smoothness));
    return mix(getToColor(uv), getFromColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
