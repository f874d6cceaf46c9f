// Text open: the text opens from its centre line outwards; type 0 left and right, 1 up and down;
// uProgress is the opened width.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform int type;
uniform float uProgress;
void main() {
    float dist = type == 0 ? abs(vTextureCoord.x - 0.5) : abs(vTextureCoord.y - 0.5);
    float alpha = 1.0 - step(uProgress * 0.5, dist);
    gl_FragColor = texture2D(sTexture, vTextureCoord) * alpha;
}
