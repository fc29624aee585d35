/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * In place of the native library's JNI entry points that ProcessorEngine calls: native objects become entries of
 * a handle table; the stand-in engine has no field processors.
 */
package biz.garretec.smartid.swig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class jniSmartIdEngineJNI {
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    static long put(Object object) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        Object object = HANDLES.get(handle);
        if (object == null) throw new IllegalStateException("no native object " + handle);
        return (T) object;
    }

    private static long newEngine(Object configuration) {
        if (configuration == null) throw new IllegalArgumentException("no configuration");
        return put(Collections.<String>emptyList());
    }

    static long new_ProcessorEngine__SWIG_0(String configuration, boolean isFilePath) { return newEngine(configuration); }
    static long new_ProcessorEngine__SWIG_1(String configuration) { return newEngine(configuration); }
    static long new_ProcessorEngine__SWIG_2(byte[] data, boolean isFilePath) { return newEngine(data); }
    static long new_ProcessorEngine__SWIG_3(byte[] data) { return newEngine(data); }

    static void delete_ProcessorEngine(long cPtr) {
        HANDLES.remove(cPtr);
    }

    static long ProcessorEngine_GetProcessorsNames(long cPtr, ProcessorEngine engine) {
        return put(new StringVector(jniSmartIdEngineJNI.<java.util.List<String>>get(cPtr)));
    }

    static boolean ProcessorEngine_HasProcessor(long cPtr, ProcessorEngine engine, String name) {
        return jniSmartIdEngineJNI.<java.util.List<String>>get(cPtr).contains(name);
    }

    static long ProcessorEngine_ProcessFields(long cPtr, ProcessorEngine engine, String processorName, long fieldsPtr, StringFieldCollection fields) {
        if (!ProcessorEngine_HasProcessor(cPtr, engine, processorName)) throw new IllegalArgumentException("no processor " + processorName);
        return put(new LinkedHashMap<>(fields.fields()));
    }

    static String ProcessorEngine_GetVersion() {
        return "stand-in";
    }

    static long ProcessorEngine_GetKeys(long fieldsPtr, StringFieldCollection fields) {
        return put(new StringVector(new ArrayList<>(fields.fields().keySet())));
    }
}
