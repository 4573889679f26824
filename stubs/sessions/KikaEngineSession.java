// Stand-in for the maker's Kika suggestion engine (not in the repo, not served): a session on the
// plain word-list engine (WordListEngineSession).
package sessions;

import android.content.Context;

import dictionaries.SessionCallback;

/**
 * The session EngineManager creates for the Kika engine type. The engine itself is not part of
 * this app, so the session runs on the plain word-list engine.
 */
public class KikaEngineSession extends WordListEngineSession {

    public KikaEngineSession(Context context, SessionCallback callback) {
        super(context, callback, "KikaEngine");
    }
}
