// Valencia: valenciamap curves (inputImageTexture1), then the luminance coloured through the
// valenciagradientmap gradient (inputImageTexture2), blended at one third.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
// The curve images are 256 x 1: pixel x holds, per channel, the output for input x / 255.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = curve(inputImageTexture1, color.rgb);
    vec3 tint = texture2D(inputImageTexture2, vec2(dot(c, LUMA), 0.5)).rgb;
    gl_FragColor = vec4(mix(c, tint, 0.33), color.a);
}
