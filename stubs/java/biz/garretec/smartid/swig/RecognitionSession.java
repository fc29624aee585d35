/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 */
package biz.garretec.smartid.swig;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RecognitionSession {
    private final Set<String> enabledDocumentTypes;
    private final Map<String, String> options;

    RecognitionSession(SessionSettings settings) {
        enabledDocumentTypes = new LinkedHashSet<>(settings.enabledDocumentTypes);
        options = new LinkedHashMap<>(settings.options);
    }

    public RecognitionResult ProcessYUVSnapshot(byte[] data, int width, int height, ImageOrientation orientation) {
        if (data == null || data.length < width * height) throw new IllegalArgumentException("frame too small");
        return new RecognitionResult();
    }

    public RecognitionResult ProcessImageData(byte[] data) {
        if (data == null || data.length == 0) throw new IllegalArgumentException("no image data");
        return new RecognitionResult();
    }
}
