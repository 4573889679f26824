package popup;

/**
 * The popup that asks for permissions a page must have. Its arguments: 0 the permissions, 1 the
 * page, 2 the earliest time to ask, 3 an optional PermissionEventReporter.
 */
public class PermissionTask {
}
