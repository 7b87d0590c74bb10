package metadata;

import dev.langchain4j.data.document.Metadata;

import java.util.function.BiConsumer;

/**
 * Key must be a String, or ClassCastException is thrown; Metadata.from validates the pair.
 */
public final class MetadataWriter implements BiConsumer {

    @Override
    public final void accept(Object key, Object value) {
        Metadata.from((String) key, value);
    }
}
