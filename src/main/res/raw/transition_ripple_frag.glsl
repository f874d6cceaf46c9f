// Ripple: rings run out from the centre through the old clip and settle on the new one.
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
    vec2 dir = uv - 0.5;
    float dist = length(dir);
    vec2 offset = dir * (sin(uProgress * dist * 100.0 - uProgress * 50.0) + 0.5) / 30.0 * sin(uProgress * PI);
    return mix(getFromColor(uv + offset), getToColor(uv), smoothstep(0.2, 1.0, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
