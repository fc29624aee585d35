/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 */
package biz.garretec.smartid.swig;

import java.util.ArrayList;
import java.util.List;

public class StringVector {
    private final List<String> items;

    public StringVector(List<String> items) {
        this.items = new ArrayList<>(items);
    }

    /** Wraps the vector that the engine's handle table holds under cPtr (ProcessorEngine's form). */
    protected StringVector(long cPtr, boolean cMemoryOwn) {
        this(jniSmartIdEngineJNI.<StringVector>get(cPtr).items);
    }

    public long size() {
        return items.size();
    }

    public String get(int index) {
        return items.get(index);
    }
}
