/*
 * Holds a member-related change as public fields that are read and written directly. toString
 * lists every field, quotes the string ones, and prints unset fields as null.
 */
package com.minofen.papa.event;

import com.minofen.papa.protocol.bean.Member;

public class MemberEvent {
	public int type;
	public String groupId;
	public Member member;
	public String hidingDateTime;
	public String hidingHours;
	public String status;
	public String userId;
	public String memberName;
	public String invitationId;

	@Override
	public String toString() {
		return "MemberEvent{" +
				"type=" + type +
				", groupId='" + groupId + '\'' +
				", member=" + member +
				", hidingDateTime='" + hidingDateTime + '\'' +
				", hidingHours='" + hidingHours + '\'' +
				", status='" + status + '\'' +
				", userId='" + userId + '\'' +
				", memberName='" + memberName + '\'' +
				", invitationId='" + invitationId + '\'' +
				'}';
	}
}
