// Crayon: edges (from the 3 x 3 neighbours one singleStepOffset apart) drawn as coloured
// strokes on a paper-light copy of the frame; strength scales the edges.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform vec2 singleStepOffset;
uniform float strength;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
float lum(vec2 offset) {
    return dot(texture2D(sTexture, vTextureCoord + offset * singleStepOffset).rgb, LUMA);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float gx = lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0))
             - lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0));
    float gy = lum(vec2(-1.0, 1.0)) + 2.0 * lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0))
             - lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(0.0, -1.0)) - lum(vec2(1.0, -1.0));
    float edge = clamp(length(vec2(gx, gy)) * strength, 0.0, 1.0);
    vec3 paper = mix(color.rgb, vec3(1.0), 0.55);
    vec3 stroke = color.rgb * 0.6;
    gl_FragColor = vec4(mix(paper, stroke, edge), color.a);
}
