// Vibrant: a screen blend with records_blowout (inputImageTexture1), an overlay blend with
// overlay_map (2), then the vibrant_map curves (3) and a saturation boost; mixed by strength.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform float strength;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
// The curve images are 256 x 1: pixel x holds, per channel, the output for input x / 255.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}
vec3 overlay(vec3 base, vec3 blend) {
    return mix(2.0 * base * blend, 1.0 - 2.0 * (1.0 - base) * (1.0 - blend), step(0.5, base));
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = 1.0 - (1.0 - color.rgb) * (1.0 - texture2D(inputImageTexture1, vTextureCoord).rgb * 0.2);
    c = overlay(c, texture2D(inputImageTexture2, vTextureCoord).rgb);
    c = curve(inputImageTexture3, c);
    c = clamp(mix(vec3(dot(c, LUMA)), c, 1.3), 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, c, strength), color.a);
}
