// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.Map;

final class PlayerApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            default:
                return null;
        }
    }
}
