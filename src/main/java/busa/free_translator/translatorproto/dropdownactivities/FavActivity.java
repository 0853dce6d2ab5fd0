package busa.free_translator.translatorproto.dropdownactivities;

/**
 * The list of the bookmarked translations.
 */
public class FavActivity extends HistoryActivity {

    @Override
    protected String getType() {
        return "fav";
    }
}
