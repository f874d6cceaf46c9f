// Text fade in: opacity follows uProgress (0..1).
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float uProgress;
void main() {
    gl_FragColor = texture2D(sTexture, vTextureCoord) * uProgress;
}
