/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): a registered
 * user as the server keeps it in memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class User {

    public final String id;
    public final String imAccount;
    public final String imToken;
    /**
     * This user's own invite code; another person may enter it at the invite-code gate.
     */
    public final String inviteCode;
    /**
     * When the user registered (milliseconds).
     */
    public final long registeredAt = System.currentTimeMillis();
    /**
     * Null for a user who signed in some other way and has not bound a phone yet.
     */
    public String phone;
    /**
     * The token of the latest login; older tokens of this user answer "logged in elsewhere".
     */
    public String token;
    /**
     * The fields the user sets through user/updateInfo (nickName, headImg, gender, ageGroupId,
     * ...), under the app's UpdateInfoModel names.
     */
    public final JsonObject profile = new JsonObject();

    User(String id, String imAccount, String imToken, String inviteCode) {
        this.id = id;
        this.imAccount = imAccount;
        this.imToken = imToken;
        this.inviteCode = inviteCode;
    }

    public String text(String key) {
        JsonElement value = profile.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The sign-up steps (gender, avatar, nickname, age group) are all done.
     */
    public boolean isInfoComplete() {
        return profile.has("gender") && profile.has("headImg") && profile.has("nickName") && profile.has("ageGroupId");
    }
}
