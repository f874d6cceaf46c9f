// Blur mosaic: a strong box blur over a 7 x 7 grid of samples 0.006 apart.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
void main() {
    vec4 sum = vec4(0.0);
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * 0.006);
        }
    }
    gl_FragColor = sum / 49.0;
}
