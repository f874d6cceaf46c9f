// Sunset: orange light low in the frame and a violet sky above.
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
    float y = vTextureCoord.y;
    vec3 tint = mix(vec3(1.12, 0.96, 0.78), vec3(0.98, 0.9, 1.08), smoothstep(0.2, 1.0, y));
    c *= tint;
    c = (c - 0.5) * 1.08 + 0.5;
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
