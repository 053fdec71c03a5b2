/*
 * Part of the backend stand-in (see BackendStandIn): the paths of protection, countdown, warnings and their uploads, scenes, fake calls and police numbers.
 */
package standin.backend;

final class ProtectPaths {

    private ProtectPaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
