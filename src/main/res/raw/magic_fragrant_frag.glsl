// Fragrant: colours mapped through the fragrant_map curves (inputImageTexture1).
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
// The curve images are 256 x 1: pixel x holds, per channel, the output for input x / 255.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(curve(inputImageTexture1, color.rgb), color.a);
}
