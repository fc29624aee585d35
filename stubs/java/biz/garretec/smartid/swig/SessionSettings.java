/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * The document types a session looks for (masks such as "rus.passport.*") and its options.
 */
package biz.garretec.smartid.swig;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SessionSettings {
    final Set<String> enabledDocumentTypes = new LinkedHashSet<>();
    final Map<String, String> options = new LinkedHashMap<>();

    SessionSettings(Set<String> supportedDocumentTypes) {
        enabledDocumentTypes.addAll(supportedDocumentTypes);
    }

    public void AddEnabledDocumentTypes(String mask) {
        enabledDocumentTypes.add(mask);
    }

    /** Removes the enabled types that match the mask ("*" matches any run of characters). */
    public void RemoveEnabledDocumentTypes(String mask) {
        String regex = ("\\Q" + mask + "\\E").replace("*", "\\E.*\\Q");
        enabledDocumentTypes.removeIf(type -> type.matches(regex));
    }

    public void SetOption(String name, String value) {
        options.put(name, value);
    }
}
