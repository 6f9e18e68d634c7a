/*
 * Only widthPercent exists here, while the library's PercentLayoutInfo also carries height, margin
 * and aspect-ratio percents.
 */
package androidx.percentlayout.widget;

/**
 * Stand-in for androidx.percentlayout's PercentLayoutHelper (the library is not served here):
 * only the per-child info the app sets, the width as a fraction of the parent's width.
 * PercentRelativeLayout applies it when it measures.
 */
public class PercentLayoutHelper {

    public static class PercentLayoutInfo {
        /** Fraction of the parent's inner width, e.g. 0.5f; below 0 keeps the child's own width. */
        public float widthPercent = -1f;
    }
}
