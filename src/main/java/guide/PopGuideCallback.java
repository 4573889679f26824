package guide;

/**
 * Told when the user dismisses a guide bubble that NavigationActivity.showPopGuide showed.
 */
public interface PopGuideCallback {
    void onGuideDone(String key);
}
