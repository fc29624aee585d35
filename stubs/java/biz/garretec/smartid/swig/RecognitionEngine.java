/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 */
package biz.garretec.smartid.swig;

import java.util.Collections;

public class RecognitionEngine {
    private byte[] bundle;

    public RecognitionEngine(byte[] bundle) {
        if (bundle == null || bundle.length == 0) throw new IllegalArgumentException("empty configuration bundle");
        this.bundle = bundle;
    }

    public SessionSettings CreateSessionSettings() {
        checkAlive();
        return new SessionSettings(Collections.singleton("*"));
    }

    public RecognitionSession SpawnSession(SessionSettings settings) {
        checkAlive();
        return new RecognitionSession(settings);
    }

    public synchronized void delete() {
        bundle = null;
    }

    private void checkAlive() {
        if (bundle == null) throw new IllegalStateException("engine deleted");
    }
}
