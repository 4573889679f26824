/*
 * Runnable whose run() returns at once without doing anything.
 */
package app.theme;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {

    }
}
