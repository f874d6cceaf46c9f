// Fills the quad with one colour, uColor (premultiplied RGBA).
precision mediump float;
uniform vec4 uColor;
void main() {
    gl_FragColor = uColor;
}
