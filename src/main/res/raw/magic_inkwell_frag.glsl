// Inkwell: black and white; the luminance goes through the inkwellmap curve
// (inputImageTexture1).
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform sampler2D inputImageTexture1;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float grey = texture2D(inputImageTexture1, vec2(dot(color.rgb, LUMA), 0.5)).r;
    gl_FragColor = vec4(vec3(grey), color.a);
}
