// Water drop: a drop falls in the middle; its rings spread the new clip over the old one.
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
    if (dist > uProgress) {
        return mix(getFromColor(uv), getToColor(uv), uProgress);
    }
    vec2 offset = dir * sin(dist * 30.0 - uProgress * 30.0);
    return mix(getFromColor(uv + offset * 0.03), getToColor(uv), uProgress);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
