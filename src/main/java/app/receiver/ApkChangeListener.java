/*
 * Single-method callback that is handed a package name and a type string.
 */
package app.receiver;

public interface ApkChangeListener {

    void OnAPKChanged(String packageName, String type);
}
