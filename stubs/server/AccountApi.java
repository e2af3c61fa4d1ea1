// Stand-in for the app's API server: the endpoints of accounts, users and their profile (interface/user, interface/common, uploads).
package server;

import java.util.Map;

class AccountApi {
    private final Api api;

    AccountApi(Api api) {
        this.api = api;
    }

    void register(Map<String, Api.Handler> routes) {
    }
}
