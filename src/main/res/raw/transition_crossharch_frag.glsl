// Crosshatch: the new clip appears in a circle from the centre with a ragged cross-hatched edge.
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
    float dist = distance(vec2(0.5), uv) / 3.0;
    float r = uProgress - min(rand(vec2(uv.y, 0.0)), rand(vec2(0.0, uv.x)));
    float fadeEdge = 0.1;
    float m = mix(0.0, mix(step(dist, r), 1.0, smoothstep(1.0 - fadeEdge, 1.0, uProgress)), smoothstep(0.0, fadeEdge, uProgress));
    return mix(getFromColor(uv), getToColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
