// Stand-in for the ChipCloud library (fisk.chipcloud; no registry serves it), with only the members
// the app calls: told when a chip's checked state changes.
package fisk.chipcloud;

public interface ChipListener {
    /** userClick is true when the change came from a tap on the chip, false when from code. */
    void chipCheckedChange(int index, boolean checked, boolean userClick);
}
