// Sunrise: golden morning light rising from the bottom of the frame.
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
    float glow = 1.0 - vTextureCoord.y;
    c *= vec3(1.04, 1.0, 0.92);
    c += vec3(0.16, 0.09, 0.0) * glow * glow;
    c = saturate(c, 1.1);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
