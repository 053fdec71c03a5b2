// Stand-in for the MarsDaemon keep-alive library's DaemonConfigurations (com.marswin89.marsdaemon):
// the two processes to keep alive and the listener, held as given.
package com.marswin89.marsdaemon;

public class DaemonConfigurations {

    private final DaemonConfiguration persistentConfig;
    private final DaemonConfiguration daemonAssistantConfig;
    private final DaemonListener listener;

    public DaemonConfigurations(DaemonConfiguration persistentConfig, DaemonConfiguration daemonAssistantConfig,
                                DaemonListener listener) {
        this.persistentConfig = persistentConfig;
        this.daemonAssistantConfig = daemonAssistantConfig;
        this.listener = listener;
    }

    /** One process to keep alive: its name, and the service and receiver that run in it. */
    public static class DaemonConfiguration {

        private final String processName;
        private final String serviceName;
        private final String receiverName;

        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }

    /** Told about the daemon's processes; the stand-in starts none, so it is never called. */
    public interface DaemonListener {
    }
}
