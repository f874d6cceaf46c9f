// Fade colour: the old clip fades to black, then the new one fades in.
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
    vec4 color = vec4(0.0, 0.0, 0.0, 1.0);
    float colorPhase = 0.4;
    return mix(mix(color, getFromColor(uv), smoothstep(1.0 - colorPhase, 0.0, uProgress)),
               mix(color, getToColor(uv), smoothstep(colorPhase, 1.0, uProgress)),
               uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
