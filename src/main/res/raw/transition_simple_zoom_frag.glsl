// Simple zoom: the camera zooms into the old clip, then the new one fades in.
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
    float quickness = 0.8;
    float zoom = smoothstep(0.0, quickness, uProgress);
    vec2 p = 0.5 + (uv - 0.5) * (1.0 - zoom);
    return mix(getFromColor(p), getToColor(uv), smoothstep(quickness - 0.2, 1.0, uProgress));
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
