// Sketch: a pencil drawing; dark lines where the luminance changes across the 3 x 3 neighbours
// one singleStepOffset apart, on white paper.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform vec2 singleStepOffset;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
float lum(vec2 offset) {
    return dot(texture2D(sTexture, vTextureCoord + offset * singleStepOffset).rgb, LUMA);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float center = lum(vec2(0.0));
    float around = (lum(vec2(-1.0, -1.0)) + lum(vec2(0.0, -1.0)) + lum(vec2(1.0, -1.0))
            + lum(vec2(-1.0, 0.0)) + lum(vec2(1.0, 0.0))
            + lum(vec2(-1.0, 1.0)) + lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0))) / 8.0;
    float line = clamp((around - center) * 6.0, 0.0, 1.0);
    float pencil = 1.0 - line - (1.0 - center) * 0.15;
    gl_FragColor = vec4(vec3(clamp(pencil, 0.0, 1.0)), color.a);
}
