// Text fault twinkle: a glitch; strokes (their alpha in sTextureAlpha sets their phase) flicker
// with split red and blue until uProgress settles them.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D sTextureAlpha;
uniform float uProgress;
void main() {
    float phase = texture2D(sTextureAlpha, vTextureCoord).a;
    float shake = (1.0 - uProgress) * 0.02 * sin((uProgress + phase) * 60.0);
    vec4 base = texture2D(sTexture, vTextureCoord);
    float red = texture2D(sTexture, vTextureCoord + vec2(shake, 0.0)).r;
    float blue = texture2D(sTexture, vTextureCoord - vec2(shake, 0.0)).b;
    float on = step(0.5, fract((uProgress + phase) * 8.0)) + step(0.8, uProgress);
    gl_FragColor = vec4(red, base.g, blue, base.a) * clamp(on, 0.0, 1.0);
}
