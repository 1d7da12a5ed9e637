package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Gson's TypeToken under the name the app uses: subclass it anonymously to capture a generic type.
 */
public class TypeReference<T> extends TypeToken<T> {
}
