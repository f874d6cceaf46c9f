// Grid flip: a 4 x 4 grid of tiles flips over one after another, showing the new clip on their backs.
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
    vec2 size = vec2(4.0);
    vec2 cell = floor(uv * size);
    vec2 local = fract(uv * size);
    float delay = rand(cell) * 0.5;
    float p = clamp((uProgress - delay) / 0.5, 0.0, 1.0);
    float width = abs(cos(p * PI));
    float x = (local.x - 0.5) / max(width, 0.0001) + 0.5;
    vec2 inset = step(vec2(0.02), local) * step(local, vec2(0.98));
    if (x < 0.0 || x > 1.0 || inset.x * inset.y == 0.0) {
        return vec4(0.0, 0.0, 0.0, 1.0) * (1.0 - step(0.999, uProgress)) + getToColor(uv) * step(0.999, uProgress);
    }
    vec2 q = (cell + vec2(x, local.y)) / size;
    return p < 0.5 ? getFromColor(q) : getToColor(q);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
