// Black cat (GlSakuraFilter's program): soft pink high key; bright, pink-tinted, gentle saturation.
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
    c = pow(c, vec3(0.9));
    c = mix(c, c * vec3(1.06, 0.94, 1.02) + vec3(0.04, 0.0, 0.03), 0.9);
    c = saturate(c, 0.9);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
