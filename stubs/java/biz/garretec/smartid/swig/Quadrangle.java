/*
 * Stand-in for the Smart-ID document recognition engine (biz.garretec.smartid.swig), a native engine that no
 * public Maven repository serves. Plain stand-in: it holds only the members the app calls and lets the
 * scanner code run; it recognises nothing (every result it returns has no matches and no fields).
 * Four corners: left-top, right-top, right-bottom, left-bottom.
 */
package biz.garretec.smartid.swig;

public class Quadrangle {
    private final Point[] points;

    public Quadrangle(Point[] points) {
        if (points.length != 4) throw new IllegalArgumentException("a quadrangle has 4 points");
        this.points = points.clone();
    }

    public Point GetPoint(int index) {
        return points[index];
    }
}
