/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 */
package biz.garretec.smartid.swig;

public enum ImageOrientation {
    Portrait
}
