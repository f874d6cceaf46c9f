// Cool: colder light; blue lifted, red lowered.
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
    c *= vec3(0.88, 0.98, 1.12);
    c += vec3(0.0, 0.01, 0.04);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
