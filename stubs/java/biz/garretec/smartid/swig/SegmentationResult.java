/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * The raw fields found on one document page, each with its quadrangle.
 */
package biz.garretec.smartid.swig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SegmentationResult {
    private final Map<String, Quadrangle> rawFields;

    public SegmentationResult(Map<String, Quadrangle> rawFields) {
        this.rawFields = new LinkedHashMap<>(rawFields);
    }

    public StringVector GetRawFieldsNames() {
        return new StringVector(new ArrayList<>(rawFields.keySet()));
    }

    public Quadrangle GetRawFieldQuadrangle(String name) {
        Quadrangle quadrangle = rawFields.get(name);
        if (quadrangle == null) throw new IllegalArgumentException("no raw field " + name);
        return quadrangle;
    }
}
