/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 */
package biz.garretec.smartid.swig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecognitionResult {
    private final List<MatchResult> matchResults;
    private final List<SegmentationResult> segmentationResults;
    private final Map<String, StringField> stringFields = new LinkedHashMap<>();
    private final Map<String, ImageField> imageFields = new LinkedHashMap<>();

    /** What the stand-in engine returns for every image: nothing found. */
    public RecognitionResult() {
        this(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    public RecognitionResult(List<MatchResult> matchResults, List<SegmentationResult> segmentationResults,
                             List<StringField> stringFields, List<ImageField> imageFields) {
        this.matchResults = new ArrayList<>(matchResults);
        this.segmentationResults = new ArrayList<>(segmentationResults);
        for (StringField field : stringFields) this.stringFields.put(field.GetName(), field);
        for (ImageField field : imageFields) this.imageFields.put(field.GetName(), field);
    }

    public MatchResultVector GetMatchResults() {
        return new MatchResultVector(matchResults);
    }

    public SegmentationResultVector GetSegmentationResults() {
        return new SegmentationResultVector(segmentationResults);
    }

    public StringVector GetStringFieldNames() {
        return new StringVector(new ArrayList<>(stringFields.keySet()));
    }

    public StringField GetStringField(String name) {
        StringField field = stringFields.get(name);
        if (field == null) throw new IllegalArgumentException("no string field " + name);
        return field;
    }

    public StringVector GetImageFieldNames() {
        return new StringVector(new ArrayList<>(imageFields.keySet()));
    }

    public ImageField GetImageField(String name) {
        ImageField field = imageFields.get(name);
        if (field == null) throw new IllegalArgumentException("no image field " + name);
        return field;
    }
}
