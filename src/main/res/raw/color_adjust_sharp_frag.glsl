// Unsharp mask: uSharpness > 0 sharpens, < 0 softens, 0 leaves the frame as it is.
// uWidthOffset and uHeightOffset are one pixel in texture coordinates.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float uSharpness;
uniform float uWidthOffset;
uniform float uHeightOffset;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec2 dx = vec2(uWidthOffset, 0.0);
    vec2 dy = vec2(0.0, uHeightOffset);
    vec3 around = texture2D(sTexture, vTextureCoord - dx).rgb + texture2D(sTexture, vTextureCoord + dx).rgb
            + texture2D(sTexture, vTextureCoord - dy).rgb + texture2D(sTexture, vTextureCoord + dy).rgb;
    vec3 c = color.rgb + uSharpness * (color.rgb * 4.0 - around);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
