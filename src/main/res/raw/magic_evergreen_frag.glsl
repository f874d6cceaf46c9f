// Evergreen: fresh greens; green channel and green hues enhanced, slightly cool.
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
    float greenness = clamp(c.g - max(c.r, c.b), 0.0, 1.0);
    c = saturate(c, 1.0 + greenness * 1.5);
    c *= vec3(0.94, 1.06, 0.98);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
