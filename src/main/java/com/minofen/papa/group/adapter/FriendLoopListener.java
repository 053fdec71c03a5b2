package com.minofen.papa.group.adapter;

import com.minofen.papa.protocol.bean.Member;

/**
 * What the friend cards of FriendLoopAdapter ask their screen to do.
 */
public interface FriendLoopListener {
    void onAccept(Member member);

    void onIgnore(Member member);

    void onRemove(Member member);

    void onLocate(Member member);

    void onCall(Member member);

    /** The card itself was tapped: hide my location from this friend for a time, or stop hiding. */
    void onCardClick(Member member);

    void onAddMember();

    /** The time I hide my location from this friend is over. */
    void onHideFinished(Member member);
}
