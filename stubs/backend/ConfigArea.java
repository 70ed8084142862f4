/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the server
 * config that AppConstants.loadUserConfig fetches and AppSessionState reads (regist_model,
 * force_bind_phone, room_tips_info, ...).
 *   config/userConfig  {} -> the config held in Store.config(), as a JSON object
 */
package backend;

import java.util.LinkedHashMap;

public class ConfigArea implements Area {

    @Override
    public void register(BackendServer server) {
        Store store = server.getStore();
        server.post("config/userConfig", true, call -> new LinkedHashMap<>(store.config()));
    }
}
