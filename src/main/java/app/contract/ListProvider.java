package app.contract;

import java.util.ArrayList;

/**
 * Callers receive a concrete ArrayList rather than a general List.
 */
public interface ListProvider extends DialogShowListener {
    ArrayList getItems();
}
