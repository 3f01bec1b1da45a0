/*
 * Three content origins, media, user and community, each exposing a lowercase string.
 */
package com.evdator.android.util.type;

public enum ContentSource {

    Media("media"), User("user"), Community("community");

    private final String value;

    ContentSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
