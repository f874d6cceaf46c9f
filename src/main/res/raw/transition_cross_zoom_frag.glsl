// Cross zoom: a zoom blur towards the centre that peaks half-way, where the clips cross.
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
    float strength = sin(uProgress * PI) * 0.4;
    float mixing = smoothstep(0.0, 1.0, uProgress);
    vec2 toCenter = vec2(0.5) - uv;
    float offset = rand(uv);
    vec4 color = vec4(0.0);
    for (int i = 0; i < 20; i++) {
        float percent = (float(i) + offset) / 20.0;
        vec2 p = uv + toCenter * percent * strength;
        color += mix(getFromColor(p), getToColor(p), mixing);
    }
    return color / 20.0;
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
