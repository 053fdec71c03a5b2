/*
 * Part of the backend stand-in (see BackendStandIn): the paths of friend settings, friend days, emergency contacts, personal information and phone security.
 */
package standin.backend;

final class ProfilePaths {

    private ProfilePaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
