// Glitch memories: blocks of the picture slip sideways per colour channel while the clips cross.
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
    vec2 block = floor(uv * vec2(24.0, 9.0));
    vec2 shift = (vec2(rand(block), rand(block + 7.0)) - 0.5) * sin(uProgress * PI) * 0.1;
    vec4 red = mix(getFromColor(uv + shift), getToColor(uv + shift), uProgress);
    vec4 green = mix(getFromColor(uv), getToColor(uv), uProgress);
    vec4 blue = mix(getFromColor(uv - shift), getToColor(uv - shift), uProgress);
    return vec4(red.r, green.g, blue.b, 1.0);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
