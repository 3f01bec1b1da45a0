// Stand-in for the ChipCloud library (fisk.chipcloud; no registry serves it), with only the members
// the app calls: a builder of how the chips look and select.
package fisk.chipcloud;

import android.graphics.Color;

public class ChipCloudConfig {

    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int checkedChipColor = Color.parseColor("#616161");
    int checkedTextColor = Color.WHITE;
    int uncheckedChipColor = Color.parseColor("#e0e0e0");
    int uncheckedTextColor = Color.parseColor("#de000000");
    boolean useInsetPadding;
    boolean showClose;
    int closeColor = Color.parseColor("#757575");
    long closeAnimationDelay;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        this.checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        this.checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        this.uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        this.uncheckedTextColor = color;
        return this;
    }

    /** Draws each chip inset within its view, so the spacing around it still takes taps. */
    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }

    /** Shows a close mark in the given color; tapping it removes the chip after delayMs. */
    public ChipCloudConfig showClose(int color, long delayMs) {
        this.showClose = true;
        this.closeColor = color;
        this.closeAnimationDelay = delayMs;
        return this;
    }
}
