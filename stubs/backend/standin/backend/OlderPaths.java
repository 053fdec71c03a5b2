/*
 * Part of the backend stand-in (see BackendStandIn): the paths of the older screens (activity/, fragment/).
 */
package standin.backend;

final class OlderPaths {

    private OlderPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
