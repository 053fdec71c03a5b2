/*
 * View types FriendLoopAdapter reports for member and add-friend cards, each with a fixed int.
 */
package com.minofen.papa.group.adapter;

enum CardType {
    Member(1),
    AddMember(2);

    private int typeValue;

    private CardType(int typeValue) {

        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
