/*
 * Part of the backend stand-in (see BackendStandIn): the paths of points, tasks and draws, certificates, remind settings, photos, QR, share and app versions.
 */
package standin.backend;

final class PointPaths {

    private PointPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
