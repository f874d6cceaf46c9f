// Hexagon mosaic: the frame in regular hexagons (uRatio = output width / height keeps them
// regular), each filled with the colour at its centre.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float uRatio;
const float SIZE = 0.03;
void main() {
    vec2 p = vec2(vTextureCoord.x * uRatio, vTextureCoord.y) / SIZE;
    // two offset rectangular lattices; the nearer centre owns the pixel
    vec2 r = vec2(1.0, 1.7320508);
    vec2 h = r * 0.5;
    vec2 a = mod(p, r) - h;
    vec2 b = mod(p - h, r) - h;
    vec2 center = dot(a, a) < dot(b, b) ? p - a : p - b;
    vec2 uv = center * SIZE;
    gl_FragColor = texture2D(sTexture, vec2(uv.x / uRatio, uv.y));
}
