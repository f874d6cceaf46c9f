// Warm: warmer colours, brightened through the warm_layer1 light layer (inputImageTexture1,
// screen blend).
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
vec3 saturate(vec3 c, float amount) {
    return mix(vec3(dot(c, LUMA)), c, amount);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = color.rgb * vec3(1.1, 1.0, 0.86);
    c = saturate(c, 1.1);
    vec3 layer = texture2D(inputImageTexture1, vTextureCoord).rgb;
    c = 1.0 - (1.0 - clamp(c, 0.0, 1.0)) * (1.0 - layer * 0.3);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
