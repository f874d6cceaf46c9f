// Circle open: the new clip shows through a soft circle that grows from the centre.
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
    float radius = uProgress * (0.7072 + 0.3);
    float m = smoothstep(radius - 0.3, radius, distance(uv, vec2(0.5)));
    return mix(getToColor(uv), getFromColor(uv), m);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
