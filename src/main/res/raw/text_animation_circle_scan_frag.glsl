// Text circle scan: the text appears behind a radar sweep round its centre; uType 0 sweeps
// clockwise, 1 counter-clockwise; uProgress is the swept part of the circle.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform int uType;
uniform float uProgress;
const float PI = 3.14159265;
void main() {
    vec2 d = vTextureCoord - 0.5;
    float angle = atan(d.x, d.y) / (2.0 * PI) + 0.5;
    if (uType == 1) angle = 1.0 - angle;
    float alpha = 1.0 - smoothstep(uProgress - 0.02, uProgress, angle);
    gl_FragColor = texture2D(sTexture, vTextureCoord) * alpha;
}
