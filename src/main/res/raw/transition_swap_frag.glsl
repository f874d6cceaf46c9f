// Swap: the clips step back, trade places side by side, and the new one comes forward.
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
    float s = 1.0 - 0.4 * sin(uProgress * PI);
    float shift = 0.3 * sin(uProgress * PI);
    vec2 fromP = (uv - vec2(0.5 - shift, 0.5)) / s + 0.5;
    vec2 toP = (uv - vec2(0.5 + shift, 0.5)) / s + 0.5;
    bool inFrom = fromP.x >= 0.0 && fromP.x <= 1.0 && fromP.y >= 0.0 && fromP.y <= 1.0;
    bool inTo = toP.x >= 0.0 && toP.x <= 1.0 && toP.y >= 0.0 && toP.y <= 1.0;
    if (uProgress < 0.5) {
        if (inFrom) return getFromColor(fromP);
        if (inTo) return getToColor(toP) * 0.7;
    } else {
        if (inTo) return getToColor(toP);
        if (inFrom) return getFromColor(fromP) * 0.7;
    }
    return vec4(0.0, 0.0, 0.0, 1.0);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
