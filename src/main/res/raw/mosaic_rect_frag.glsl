// Rectangle mosaic: the frame in blocks of 1/40 of its width and height, each one colour.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
const vec2 BLOCK = vec2(1.0 / 40.0);
void main() {
    vec2 cell = (floor(vTextureCoord / BLOCK) + 0.5) * BLOCK;
    gl_FragColor = texture2D(sTexture, cell);
}
