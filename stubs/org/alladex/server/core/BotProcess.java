// Stand-in for the AIML chat server's bot process type (org.alladex.server.core.BotProcess), which
// AliceCompatibleHttpServer extends; no caller uses a member of it.
package org.alladex.server.core;

public interface BotProcess {
}
