/*
 * An immutable catalog entry: id keys the stored favourites, name is shown and names the saved
 * file, and imageUrl is an asset or web link.
 */
package minecraft.top.skins.data.models;

import java.io.Serializable;

public final class SkinModel implements Serializable {

    private final String id;
    private final String name;
    private final String imageUrl;

    public SkinModel(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
