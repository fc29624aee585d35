/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * A recognised text field: its name, its UTF-8 value and whether the engine accepted it.
 */
package biz.garretec.smartid.swig;

public class StringField {
    private final String name;
    private final String utf8Value;
    private final boolean accepted;

    public StringField(String name, String utf8Value, boolean accepted) {
        this.name = name;
        this.utf8Value = utf8Value;
        this.accepted = accepted;
    }

    public String GetName() {
        return name;
    }

    public String GetUtf8Value() {
        return utf8Value;
    }

    public boolean IsAccepted() {
        return accepted;
    }
}
