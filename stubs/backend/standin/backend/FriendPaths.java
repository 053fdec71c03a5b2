/*
 * Part of the backend stand-in (see BackendStandIn): the paths of groups, friends, invitations, chat tokens, friend days, user info and the emergency file.
 */
package standin.backend;

final class FriendPaths {

    private FriendPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
