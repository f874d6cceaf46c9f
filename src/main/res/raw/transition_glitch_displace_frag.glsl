// Glitch displace: horizontal bands tear sideways, hardest half-way, where the clips cut over.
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
    float band = floor(uv.y * 30.0);
    float amount = sin(uProgress * PI);
    float shift = (rand(vec2(band, floor(uProgress * 20.0))) - 0.5) * 0.2 * amount;
    vec2 p = vec2(fract(uv.x + shift), uv.y);
    return mix(getFromColor(p), getToColor(p), step(0.5, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
