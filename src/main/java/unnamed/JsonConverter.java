package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson under the name the app uses.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
