package org.alladex.server.net;

import java.io.IOException;

import org.alladex.server.core.BotProcess;

/**
 * An HTTP server that can be configured and run as a bot process.
 */
public interface AliceCompatibleHttpServer extends BotProcess {
    /**
     * Loads settings from the file at configPath; read failures surface as IOException.
     */
    void configure(String configPath) throws IOException;

    void run();
}
