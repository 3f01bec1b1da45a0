package com.evdator.android.util.network;

/**
 * Status of a resource that is provided to the UI.
 */
public enum ResourceStatus {
    /**
     * The success of the operation.
     */
    SUCCESS,
    /**
     * The failure of the operation.
     */
    ERROR,
    /**
     * The ongoing state of the operation.
     */
    LOADING;

    /**
     * Unlike the type enums, these constants carry no string value, so use name() when text is
     * needed.
     */
    ResourceStatus() {
    }

}
