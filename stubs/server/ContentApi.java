// Stand-in for the app's API server: the endpoints of articles, videos, microblogs, medicine shows, cooperation, acts, adverts, paid videos.
package server;

import java.util.Map;

class ContentApi {
    private final Api api;

    ContentApi(Api api) {
        this.api = api;
    }

    void register(Map<String, Api.Handler> routes) {
    }
}
