/*
 * The catalog is parsed anew on every call and nothing is cached. getFavorites therefore filters a
 * fresh catalog by the stored ids and keeps catalog order. Every instance reads the same private
 * preferences file, so presenters built separately see each other's changes at once.
 */
package minecraft.top.skins.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import minecraft.top.skins.data.models.SkinModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The skins catalog (an asset) and the ids of the kept favourites
public final class SkinsRepository {

    private static final String CATALOG = "skins.json";
    private static final String PREFERENCES = "favorites";
    private static final String FAVORITE_IDS = "ids";

    private final Context context;

    public SkinsRepository(Context context) {
        this.context = context;
    }

    public ArrayList<SkinModel> getSkins() {
        ArrayList<SkinModel> skins = new ArrayList<>();

        try (InputStream input = this.context.getAssets().open(CATALOG)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            JSONArray catalog = new JSONArray(new Scanner(input, "UTF-8").useDelimiter("\\A").next());

            for (int i = 0; i < catalog.length(); i++) {
                JSONObject skin = catalog.getJSONObject(i);
                // Every entry needs string id, name and image; one missing key ends the whole
                // read.
                skins.add(new SkinModel(skin.getString("id"), skin.getString("name"), skin.getString("image")));
            }
        } catch (IOException | JSONException e) {
            // Read and parse failures both become an unchecked exception, so callers get either
            // the full list or nothing.
            throw new IllegalStateException("The skins catalog can't be read", e);
        }

        return skins;
    }

    public ArrayList<SkinModel> getFavorites() {
        Set<String> ids = favoriteIds();
        ArrayList<SkinModel> favorites = new ArrayList<>();

        for (SkinModel skin : getSkins()) {
            if (ids.contains(skin.getId())) {
                favorites.add(skin);
            }
        }

        return favorites;
    }

    public boolean isFavorite(SkinModel skin) {
        return favoriteIds().contains(skin.getId());
    }

    public void setFavorite(SkinModel skin, boolean favorite) {
        // The set getStringSet returns must not be changed in place, so the edit works on a copy;
        // adding an id already there or removing one that is absent leaves the set as it was.
        Set<String> ids = new HashSet<>(favoriteIds());

        if (favorite) {
            ids.add(skin.getId());
        } else {
            ids.remove(skin.getId());
        }

        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following isFavorite already sees the change.
        preferences().edit().putStringSet(FAVORITE_IDS, ids).apply();
    }

    private Set<String> favoriteIds() {
        return preferences().getStringSet(FAVORITE_IDS, Collections.<String>emptySet());
    }

    private SharedPreferences preferences() {
        return this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
