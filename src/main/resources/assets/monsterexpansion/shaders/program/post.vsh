#version 150

in vec4 Position;

out vec2 texCoord;

void main() {
    // The pass draws one quad from (0, 0) to the target's size: its corners cover the whole screen.
    texCoord = sign(Position.xy);
    gl_Position = vec4(texCoord * 2.0 - 1.0, 0.0, 1.0);
}
