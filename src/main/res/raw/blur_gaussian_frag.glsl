// Gaussian blur of radius uBlurLevel pixels (0..25, 0 = none), sampled on a 9 x 9 grid.
// uWidthOffset and uHeightOffset are one pixel in texture coordinates.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform int uBlurLevel;
uniform float uWidthOffset;
uniform float uHeightOffset;
void main() {
    if (uBlurLevel <= 0) {
        gl_FragColor = texture2D(sTexture, vTextureCoord);
        return;
    }
    vec2 stepSize = vec2(uWidthOffset, uHeightOffset) * float(uBlurLevel) / 4.0;
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int x = -4; x <= 4; x++) {
        for (int y = -4; y <= 4; y++) {
            // sigma of two grid steps
            float weight = exp(-float(x * x + y * y) / 8.0);
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * stepSize) * weight;
            total += weight;
        }
    }
    gl_FragColor = sum / total;
}
