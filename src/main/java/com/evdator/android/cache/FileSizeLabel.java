package com.evdator.android.cache;

import com.evdator.android.util.AppUtils;

public final class FileSizeLabel extends android.databinding.BaseObservable {
    private String label;
    private Integer sizeBytes;

    public FileSizeLabel(String label, Integer sizeBytes) {
        this.label = label;
        this.sizeBytes = sizeBytes;
    }

    /**
     * A null size gives an empty string instead of a formatted value.
     */
    public final String getFormattedSize() {
        Integer size = this.sizeBytes;
        if (size != null) {
            int value = ((Number) size).intValue();
            return AppUtils.Companion.thumbnailUrl(value, 500);
        } else {
            return "";
        }
    }

    public final int getProgress() {
        return 0;
    }

    /**
     * Never returns null; a missing label becomes an empty string.
     */
    public final String getLabel() {
        String s = this.label;
        return s != null ? s : "";
    }
}
