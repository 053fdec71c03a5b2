/*
 * Part of the backend stand-in (see BackendStandIn): the paths of protection, warnings, alarms, uploads, sham voices, points and the main screen's status.
 */
package standin.backend;

final class ProtectPaths {

    private ProtectPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
