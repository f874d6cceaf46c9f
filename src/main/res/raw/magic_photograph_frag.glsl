// Photograph: photograph_curves (inputImageTexture1), an overlay blend with
// photograph_overlay_map_new (2), the vignette_map_new mask (3), a screen blend with
// photograph_blow_out (4), then the photograph_map curves (5).
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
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
    vec3 c = curve(inputImageTexture1, color.rgb);
    c = overlay(c, texture2D(inputImageTexture2, vTextureCoord).rgb);
    c *= texture2D(inputImageTexture3, vTextureCoord).rgb;
    vec3 blowout = texture2D(inputImageTexture4, vTextureCoord).rgb;
    c = 1.0 - (1.0 - c) * (1.0 - blowout * 0.3);
    gl_FragColor = vec4(curve(inputImageTexture5, c), color.a);
}
