/*
 * Stands in for the datum enum of net.soulwolf.widget.ratiolayout (a ratio-layout library served
 * by no registry), under the obfuscated name the app uses: which side of a RatioAbsoluteLayout is
 * taken from its parent, the other side following the aspect ratio.
 */
package net.soulwolf.widget.ratiolayout;

public enum b_2 {
    DATUM_WIDTH,
    DATUM_HEIGHT
}
