// Air: light and airy; lifted exposure and shadows, a little less colour, a cool touch.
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
    c = pow(c, vec3(0.85));
    c = c * 0.92 + 0.08;
    c = saturate(c, 0.85);
    c *= vec3(0.97, 1.0, 1.04);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
