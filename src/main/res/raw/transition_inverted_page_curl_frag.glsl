// Inverted page curl: the old clip is lifted like a page from the bottom right corner, its shaded back folded over it, the new clip below.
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
    vec2 dir = vec2(-0.7071, 0.7071);
    float radius = 0.15;
    // distance from the bottom right corner along the diagonal (0..1.414) and the fold line's
    float along = dot(uv - vec2(1.0, 0.0), dir);
    float fold = uProgress * (1.4142 + 2.0 * radius) - radius;
    float e = along - fold;
    if (e < 0.0) {
        // lifted part: the new clip, shaded near the fold
        return getToColor(uv) * (1.0 - 0.5 * exp(e * 20.0));
    }
    if (e < radius) {
        // the back of the lifted page, mirrored across the fold
        vec2 back = uv - dir * 2.0 * e;
        if (back.x >= 0.0 && back.x <= 1.0 && back.y >= 0.0 && back.y <= 1.0) {
            return mix(getFromColor(back), vec4(1.0), 0.4) * (0.6 + 0.4 * e / radius);
        }
    }
    return getFromColor(uv);
}
void main() {
    gl_FragColor = transition(vTextureCoord);
}
