// Text wipe in: the text is uncovered along one edge; direction 0 from the left, 1 from the right,
// 2 from the top, 3 from the bottom; uProgress is the uncovered part.
// The text texture is premultiplied, so fading scales all four channels.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform int direction;
uniform float uProgress;
void main() {
    float position = vTextureCoord.x;
    if (direction == 1) position = 1.0 - vTextureCoord.x;
    else if (direction == 2) position = vTextureCoord.y;
    else if (direction == 3) position = 1.0 - vTextureCoord.y;
    float alpha = 1.0 - smoothstep(uProgress - 0.02, uProgress, position);
    gl_FragColor = texture2D(sTexture, vTextureCoord) * alpha;
}
