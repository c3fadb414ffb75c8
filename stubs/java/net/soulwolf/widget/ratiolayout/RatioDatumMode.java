/*
 * Stands in for net.soulwolf.widget.ratiolayout.RatioDatumMode (a ratio-layout library served by
 * no registry): which side of a RatioAbsoluteLayout is taken from its parent, the other side
 * following the aspect ratio.
 */
package net.soulwolf.widget.ratiolayout;

public enum RatioDatumMode {
    DATUM_WIDTH,
    DATUM_HEIGHT
}
