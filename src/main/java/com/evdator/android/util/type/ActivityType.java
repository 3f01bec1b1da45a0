/*
 * Fourteen activity kinds, each holding a lowercase string with underscores for multi-word names;
 * for example InvitedCommunity gives "invited_community". getValue returns it, and no lookup from
 * string back to constant exists here.
 */
package com.evdator.android.util.type;

public enum ActivityType {
    Liked("liked"),
    Commented("commented"),
    Nominated("nominated"),
    Followed("followed"),
    Starred("starred"),
    Earning("earning"),
    Joined("joined"),
    Won("won"),
    Rejected("rejected"),
    Approved("approved"),
    InvitedCommunity("invited_community"),
    RequestedCommunity("requested_community"),
    AcceptedCommunityInvitation("accepted_community_invitation"),
    AcceptedCommunityRequest("accepted_community_request");

    private final String value;

    ActivityType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
