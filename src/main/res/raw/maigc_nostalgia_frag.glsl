// Nostalgia: faded memories; yellowed, washed-out colours and lifted blacks.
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
    c = saturate(c, 0.6);
    c *= vec3(1.06, 1.02, 0.86);
    c = c * 0.85 + vec3(0.09, 0.08, 0.06);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
