package app.model;

/** An entry offered in a picker: its title and value. */
public final class EngineEntry {
    public final String title;
    public final int value;

    public EngineEntry(String title, int value) {
        this.title = title;
        this.value = value;
    }
}
