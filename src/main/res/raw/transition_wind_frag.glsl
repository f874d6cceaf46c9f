// Wind: the new clip blows in from the left in ragged horizontal streaks.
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
    float size = 0.2;
    float r = rand(vec2(0.0, uv.y));
    float m = smoothstep(0.0, -size, uv.x * (1.0 - size) + size * r - (uProgress * (1.0 + size)));
    return mix(getFromColor(uv), getToColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
