// Stand-in for the app's API server: the endpoints of the doctor's patients: friends, labels, education, treat plans, phrases, fan orders (interface/wx, fansOrder).
package server;

import java.util.Map;

class ChatApi {
    private final Api api;

    ChatApi(Api api) {
        this.api = api;
    }

    void register(Map<String, Api.Handler> routes) {
    }
}
