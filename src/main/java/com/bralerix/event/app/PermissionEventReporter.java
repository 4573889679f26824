package com.bralerix.event.app;

/**
 * Reports the answer to a permission request of a page; passed along with the request.
 */
public interface PermissionEventReporter {
}
