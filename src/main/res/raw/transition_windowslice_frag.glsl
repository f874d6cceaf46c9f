// Window slice: ten vertical blinds turn from left to right and show the new clip.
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
    float count = 10.0;
    float smoothness = 0.5;
    float pr = smoothstep(-smoothness, 0.0, uv.x - uProgress * (1.0 + smoothness));
    float s = step(pr, fract(count * uv.x));
    return mix(getFromColor(uv), getToColor(uv), s);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
