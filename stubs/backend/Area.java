/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): one area of
 * the app's API (login, user, config, IM, ...). Each area registers its own endpoints with the
 * server; a new area is a new class listed in BackendServer's constructor.
 */
package backend;

public interface Area {

    void register(BackendServer server);
}
