// Stand-in for material-dialogs (com.afollestad.material-dialogs:core), which no registry here
// serves: only the members the app calls. The button a callback is told about.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
