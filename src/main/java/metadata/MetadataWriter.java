package metadata;

import dev.langchain4j.data.document.Metadata;

import java.util.function.BiConsumer;

/**
 * Key must be a String, or ClassCastException is thrown; Metadata.a gets (value, key).
 */
public final class MetadataWriter implements BiConsumer {

    @Override
    public final void accept(Object key, Object value) {
        Metadata.a(value, (String) key);
    }
}
