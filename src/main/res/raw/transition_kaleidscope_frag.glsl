// Kaleidoscope: the picture folds into a turning kaleidoscope, fullest half-way, where the clips cross.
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
    float amount = sin(uProgress * PI);
    vec2 p = uv - 0.5;
    float angle = atan(p.y, p.x) + uProgress * PI;
    float sector = PI / 3.0;
    angle = abs(mod(angle, 2.0 * sector) - sector);
    vec2 folded = vec2(cos(angle), sin(angle)) * length(p) + 0.5;
    vec2 q = mix(uv, folded, amount);
    return mix(getFromColor(q), getToColor(q), smoothstep(0.3, 0.7, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
