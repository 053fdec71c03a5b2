/*
 * Part of the backend stand-in (see BackendStandIn): the paths of sham voices, video warnings, the alarm device, first-use guides, the mine and life tabs and discovery.
 */
package standin.backend;

final class DevicePaths {

    private DevicePaths() {
    }

    static void add(BackendStandIn backend) {
    }
}
