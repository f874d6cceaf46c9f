// Text fade in by strokes: sTextureAlpha holds each stroke's start as its alpha; a stroke fades
// in over a quarter of the animation once uProgress passes its start.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D sTextureAlpha;
uniform float uProgress;
void main() {
    float start = texture2D(sTextureAlpha, vTextureCoord).a * 0.75;
    float alpha = clamp((uProgress - start) / 0.25, 0.0, 1.0);
    gl_FragColor = texture2D(sTexture, vTextureCoord) * alpha;
}
