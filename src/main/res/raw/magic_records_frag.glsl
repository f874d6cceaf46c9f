// Records: records_process curves (inputImageTexture1), a soft-light blend with
// records_blowout (2), records_contrast curves (3), records_luma: a curve of the luminance that
// rescales the colour (4), a screen blend with records_screen (5); mixed by strength.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
uniform float strength;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
// The curve images are 256 x 1: pixel x holds, per channel, the output for input x / 255.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}
vec3 softLight(vec3 base, vec3 blend) {
    return mix(2.0 * base * blend + base * base * (1.0 - 2.0 * blend),
               sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend), step(0.5, blend));
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = curve(inputImageTexture1, color.rgb);
    c = softLight(c, texture2D(inputImageTexture2, vTextureCoord).rgb);
    c = curve(inputImageTexture3, c);
    float luma = dot(c, LUMA);
    float mapped = texture2D(inputImageTexture4, vec2(luma, 0.5)).r;
    c = clamp(c * mapped / max(luma, 0.001), 0.0, 1.0);
    c = 1.0 - (1.0 - c) * (1.0 - texture2D(inputImageTexture5, vTextureCoord).rgb * 0.25);
    gl_FragColor = vec4(mix(color.rgb, c, strength), color.a);
}
