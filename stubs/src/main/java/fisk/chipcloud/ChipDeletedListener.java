// Stand-in for the ChipCloud library (fisk.chipcloud; no registry serves it), with only the members
// the app calls: told when a chip was removed through its close mark.
package fisk.chipcloud;

public interface ChipDeletedListener {
    void chipDeleted(int index, String label);
}
