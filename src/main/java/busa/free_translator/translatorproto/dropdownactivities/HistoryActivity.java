/*
 * Reads the rows of getType from TranslationRepository once in onCreate and hands them, with this
 * activity, to the card adapter; the list is loaded again only when the activity is created again.
 */
package busa.free_translator.translatorproto.dropdownactivities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import busa.free_translator.translatorproto.R;
import busa.free_translator.translatorproto.adapter.RecycleViewAdapterHistoryFav;
import busa.free_translator.translatorproto.database.TranslationRepository;

/**
 * Lists the saved translations of one type as cards, newest first.
 */
public class HistoryActivity extends DropDownActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_fav);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_history_fav);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecycleViewAdapterHistoryFav(
                new TranslationRepository(this).getTasks(getType()), this));
    }

    /**
     * Read in onCreate, so a subclass picks another list by overriding this alone, as FavActivity
     * does with "fav".
     */
    protected String getType() {
        return "history";
    }
}
