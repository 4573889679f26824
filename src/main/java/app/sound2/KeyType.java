/*
 * Key kinds that select which sound KeySound.play uses.
 */
package app.sound2;

public enum KeyType {
    Key_Normal,
    Key_Enter,
    Key_Space,
    Key_Del
}
