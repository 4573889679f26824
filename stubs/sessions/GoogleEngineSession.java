// Stand-in for the maker's Google suggestion engine (not in the repo, not served): a session on the
// plain word-list engine (WordListEngineSession).
package sessions;

import android.content.Context;

import dictionaries.SessionCallback;

/**
 * The session EngineManager creates for the Google engine type. The engine itself is not part of
 * this app, so the session runs on the plain word-list engine.
 */
public class GoogleEngineSession extends WordListEngineSession {

    public GoogleEngineSession(Context context, SessionCallback callback) {
        super(context, callback, "GoogleEngine");
    }
}
