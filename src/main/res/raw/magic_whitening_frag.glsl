// Whitening: fairer skin; a logarithmic brightening curve, strongest in the mid tones.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
vec3 saturate(vec3 c, float amount) {
    return mix(vec3(dot(c, LUMA)), c, amount);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = color.rgb;
    // log(1 + (b - 1) x) / log(b) lifts mid tones and keeps black and white, b = 4
    c = log(1.0 + 3.0 * c) / log(4.0);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
