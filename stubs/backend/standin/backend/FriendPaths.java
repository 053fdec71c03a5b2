/*
 * Part of the backend stand-in (see BackendStandIn): the paths of groups, friends, invitations, the message center, friend cards and chat.
 */
package standin.backend;

final class FriendPaths {

    private FriendPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
