/*
 * Keeps player progress in the private "gamedata" shared preferences through one lazily created
 * instance: highscore, star count, owned hats and the selected hat. Every setter commits at once.
 * On its first read, the stored highscore is migrated once by multiplying it by ten. Owned hats
 * are stored as a JSON array string, which defaults to an array holding only the no-hat texture
 * id.
 */
package balloon.bird.model;

import android.content.Context;
import android.content.SharedPreferences;

import balloon.bird.hats.HatType;

import org.json.JSONArray;
import org.json.JSONException;

public class GameData {

    private static GameData instance = null;
    private Context context = null;
    private SharedPreferences prefs = null;

    private GameData(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the process; later arguments are
     * ignored.
     */
    public static GameData getInstance(final Context context) {
        if (instance == null) {
            instance = new GameData(context);
        }

        return instance;
    }

    private void migrateHighscore() {
        if (!getPrefs().getBoolean("highscore_isupdated", false)) {
            // The flag is committed before setHighscore runs because setHighscore calls
            // getHighscore, which calls this method again; with the flag already set, that inner
            // call does nothing. A stored 50 becomes 500, while a stored 0 stays as is because
            // setHighscore only writes larger values.
            getPrefs().edit().putBoolean("highscore_isupdated", true).commit();

            setHighscore(getHighscore() * 10);
        }
    }

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("gamedata", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public void setStars(int starsWithUpgrades) {
        getPrefs().edit().putLong("stars", starsWithUpgrades).commit();
    }

    public void setHighscore(long score) {
        if (score > getHighscore()) {
            getPrefs().edit().putLong("highscore", score).commit();
        }
    }

    public void addHat(String hatType) {

        if (!hasHat(hatType)) {
            //get array of owned hats
            JSONArray hats = getOwnedHats();
            hats.put(hatType);

            //save json array
            getPrefs().edit().putString("hats_json", hats.toString()).commit();
        }
    }

    public long getHighscore() {
        migrateHighscore();
        return getPrefs().getLong("highscore", 0);
    }

    public boolean hasHat(String textureName) {

        // Matches the quoted name inside the serialized array, so "cap" matches the element "cap"
        // but not "capX".
        return getOwnedHats().toString().contains("\"" + textureName + "\"");
    }

    public long getStars() {
        return getPrefs().getLong("stars", 0);
    }

    public void setSelectedHat(String textureName) {

        clearSelectedHat();

        getPrefs().edit()
                .putString("selected_hat", textureName)
                .commit();
    }

    public void addStar() {
        getPrefs().edit()
                .putLong("stars", getStars() + 1)
                .commit();

    }

    public JSONArray getOwnedHats() {
        JSONArray hats = null;

        String json = getPrefs().getString("hats_json", new JSONArray().put(HatType.NO_HAT.getTextureId()).toString());

        if (json == null) {
            hats = new JSONArray();
        } else {

            try {
                hats = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return hats;
    }

    public String getSelectedHat() {
        return getPrefs().getString("selected_hat", HatType.NO_HAT.getTextureId());
    }

    public void clearSelectedHat() {
        // Android treats a null string value as a removal, so afterwards getSelectedHat falls back
        // to the no-hat texture id.
        getPrefs().edit()
                .putString("selected_hat", null)
                .commit();
    }

}
