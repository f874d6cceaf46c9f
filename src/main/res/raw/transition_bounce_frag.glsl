// Bounce: the new clip drops in from the top and bounces three times before it settles, casting a shadow on the old one.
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
    float p = uProgress;
    // height of the new clip's lower edge: 1 above the frame, 0 in place
    float h = (1.0 - p) * (1.0 - p) * abs(cos(p * PI * 3.0));
    if (uv.y >= h) {
        return getToColor(vec2(uv.x, uv.y - h));
    }
    float shadow = smoothstep(h - 0.06, h, uv.y) * 0.6 * (1.0 - p);
    return getFromColor(uv) * (1.0 - shadow);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
