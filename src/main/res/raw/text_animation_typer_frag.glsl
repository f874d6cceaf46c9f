// Text typer: the text appears from the left in twelve typed steps as uProgress runs 0..1.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float uProgress;
void main() {
    float typed = floor(uProgress * 12.0 + 0.001) / 12.0;
    gl_FragColor = texture2D(sTexture, vTextureCoord) * step(vTextureCoord.x, typed);
}
