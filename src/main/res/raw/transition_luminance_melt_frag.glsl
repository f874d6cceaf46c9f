// Luminance melt: the old clip melts down the frame, its bright parts first, uncovering the new clip.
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
    vec4 from = getFromColor(uv);
    float luma = dot(from.rgb, vec3(0.299, 0.587, 0.114));
    float offset = uProgress * (0.5 + luma + rand(vec2(uv.x, 0.0)) * 0.5) * 1.2;
    vec2 p = vec2(uv.x, uv.y + offset);
    if (p.y > 1.0) {
        return getToColor(uv);
    }
    return getFromColor(p);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
