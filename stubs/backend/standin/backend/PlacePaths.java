/*
 * Part of the backend stand-in (see BackendStandIn): the paths of safe areas, shared locations and traces, and location signs.
 */
package standin.backend;

final class PlacePaths {

    private PlacePaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
