// Antique: old photograph; sepia tone, faded blacks and softened whites.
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
    float grey = dot(c, LUMA);
    vec3 sepia = vec3(grey) * vec3(1.07, 0.93, 0.72);
    c = mix(c, sepia, 0.75);
    c = c * 0.82 + vec3(0.10, 0.08, 0.05);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
