// Calm: quiet, cool colours; less saturation and contrast, darkened through calm_mask1
// (inputImageTexture1, a vignette) and softly lit by calm_mask2 (inputImageTexture2).
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
vec3 saturate(vec3 c, float amount) {
    return mix(vec3(dot(c, LUMA)), c, amount);
}
vec3 softLight(vec3 base, vec3 blend) {
    return mix(2.0 * base * blend + base * base * (1.0 - 2.0 * blend),
               sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend), step(0.5, blend));
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = saturate(color.rgb, 0.7);
    c = (c - 0.5) * 0.9 + 0.5;
    c *= vec3(0.95, 1.0, 1.06);
    c *= mix(vec3(1.0), texture2D(inputImageTexture1, vTextureCoord).rgb, 0.6);
    c = softLight(clamp(c, 0.0, 1.0), texture2D(inputImageTexture2, vTextureCoord).rgb);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
