// Editor colour adjustments; each uniform is 0 for unchanged and runs from -1 to 1.
precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float uBrightness;
uniform float uContrast;
uniform float uSaturation;
uniform float uTemperature;
uniform float uTone;
uniform float uHighlight;
uniform float uShadow;
uniform float uFade;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = color.rgb + uBrightness * 0.3;
    c = (c - 0.5) * (1.0 + uContrast) + 0.5;
    c = mix(vec3(dot(c, LUMA)), c, 1.0 + uSaturation);
    // temperature: warm adds red and takes blue; tone: positive leans magenta, negative green
    c += vec3(uTemperature * 0.1, -uTone * 0.1, -uTemperature * 0.1);
    float luma = dot(c, LUMA);
    c += uShadow * 0.3 * (1.0 - smoothstep(0.0, 0.5, luma));
    c += uHighlight * 0.3 * smoothstep(0.5, 1.0, luma);
    // fade lifts the blacks and flattens the contrast
    c = mix(c, c * 0.7 + 0.2, uFade);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
