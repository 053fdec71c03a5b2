package com.minofen.papa.db;

import android.content.Context;

import com.minofen.papa.protocol.bean.Member;

import java.util.List;

/**
 * The friends kept in papa.db (members table, one row per group, through PapaDatabaseHelper).
 */
public class MemberDao {

    private final PapaDatabaseHelper db;

    private MemberDao(Context context) {
        db = PapaDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /** A view of the app's database; it keeps nothing of its own. */
    public static MemberDao getInstance(Context context) {
        return new MemberDao(context);
    }

    public void saveMember(Member member) {
        db.insertMember(member);
    }

    /** Replaces all stored members with these. */
    public void saveMembers(List<Member> members) {
        db.deleteMembers();
        for (Member member : members) {
            db.insertMember(member);
        }
    }

    public void deleteMember(Member member) {
        db.getWritableDatabase().execSQL("delete from members where groupId=?", new String[]{member.getGroupId()});
    }

    public void clearMembers() {
        db.deleteMembers();
    }

    public boolean hasMembers() {
        return !db.getMembers().isEmpty();
    }
}
