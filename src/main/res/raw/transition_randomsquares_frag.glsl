// Random squares: a 10 x 10 grid of squares turns to the new clip in random order.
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
vec4 transition(vec2 uv) {
    float smoothness = 0.5;
    float r = rand(floor(vec2(10.0) * uv));
    float m = smoothstep(0.0, -smoothness, r - (uProgress * (1.0 + smoothness)));
    return mix(getFromColor(uv), getToColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
