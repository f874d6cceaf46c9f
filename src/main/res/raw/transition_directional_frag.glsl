// placeholder until the shader is written
