// Stand-in for the maker's Dl suggestion engine (not in the repo, not served): a session on the
// plain word-list engine (WordListEngineSession).
package sessions;

import android.content.Context;

import dictionaries.SessionCallback;

/**
 * The session EngineManager creates for the Dl engine type. The engine itself is not part of
 * this app, so the session runs on the plain word-list engine.
 */
public class DlEngineSession extends WordListEngineSession {

    public DlEngineSession(Context context, SessionCallback callback) {
        super(context, callback, "DlEngine");
    }
}
