package json;

import jsoninternal.LinkedTreeMap;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap members = new LinkedTreeMap(false);

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    /**
     * A null value is stored as JsonNull.INSTANCE, so members never receives Java null through add
     * or addProperty.
     */
    public final void add(String str, JsonElement jsonElement) {
        if (jsonElement == null) {
            jsonElement = JsonNull.INSTANCE;
        }
        this.members.put(str, jsonElement);
    }

    public final int hashCode() {
        return this.members.hashCode();
    }

    public final void addProperty(String str, String str2) {
        add(str, str2 == null ? JsonNull.INSTANCE : new JsonPrimitive(str2));
    }

    /**
     * The stored element may be JsonNull for a value added as null.
     */
    public final JsonElement get(String str) {
        return (JsonElement) this.members.get(str);
    }
}
