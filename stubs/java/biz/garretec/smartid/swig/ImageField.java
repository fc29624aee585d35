/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * A recognised image field (e.g. the signature): its name and whether the engine accepted it.
 */
package biz.garretec.smartid.swig;

public class ImageField {
    private final String name;
    private final boolean accepted;

    public ImageField(String name, boolean accepted) {
        this.name = name;
        this.accepted = accepted;
    }

    public String GetName() {
        return name;
    }

    public boolean IsAccepted() {
        return accepted;
    }
}
