/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * The text fields ProcessorEngine passes to and gets back from a processor, kept in the engine's handle table.
 */
package biz.garretec.smartid.swig;

import java.util.LinkedHashMap;
import java.util.Map;

public class StringFieldCollection {
    private final long cPtr;

    public StringFieldCollection() {
        this(jniSmartIdEngineJNI.put(new LinkedHashMap<String, StringField>()), true);
    }

    protected StringFieldCollection(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
    }

    protected static long getCPtr(StringFieldCollection obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    Map<String, StringField> fields() {
        return jniSmartIdEngineJNI.get(cPtr);
    }
}
