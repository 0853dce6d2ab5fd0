/*
 * Immutable row of the translation table as read by TranslationRepository.getTasks; the type
 * column is not carried, so a row does not know its list.
 */
package busa.free_translator.translatorproto.database;

/**
 * One saved translation. The information is the dictionary JSON of the translation, or null.
 */
public class Translation {

    /**
     * The table's autoincrement key; deleteTask removes the row by this value alone.
     */
    private final long id;
    private final String origin;
    private final String translation;
    private final String information;

    public Translation(long id, String origin, String translation, String information) {
        this.id = id;
        this.origin = origin;
        this.translation = translation;
        this.information = information;
    }

    public long getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTranslation() {
        return translation;
    }

    public String getInformation() {
        return information;
    }
}
