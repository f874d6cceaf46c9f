// Fairy: fairy_map curves (inputImageTexture1) under the vignette_map_new mask
// (inputImageTexture2), mixed over the frame by strength.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform float strength;
// The curve images are 256 x 1: pixel x holds, per channel, the output for input x / 255.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = curve(inputImageTexture1, color.rgb);
    c *= texture2D(inputImageTexture2, vTextureCoord).rgb;
    gl_FragColor = vec4(mix(color.rgb, c, strength), color.a);
}
