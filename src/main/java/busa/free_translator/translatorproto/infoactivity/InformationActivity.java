/*
 * Shows dictionary details in an expandable list: JSON passed in the intent extra "infoJson" is
 * parsed with Gson into a TranslationModel, flattened into headers and child phrase lists, and
 * handed to an ExpandableListAdapter; any failure while building the data closes the activity.
 */
package busa.free_translator.translatorproto.infoactivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import busa.free_translator.translatorproto.R;
import busa.free_translator.translatorproto.apis.bigg.f.Model.TranslationModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class InformationActivity extends AppCompatActivity {

  private ExpandableListView listView;
  private ExpandableListAdapter listAdapter;
  private List<String> listDataHeader;
  private HashMap<String, List<String>> listHash;
  private List<String> textFieldTitles;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info);

    Bundle bundle = getIntent().getExtras();
    // requireNonNull throws if the intent has no extras, and this happens before the try block, so
    // that case is not turned into finish().
    String jsonInfo = Objects.requireNonNull(bundle).getString("infoJson");


    listView = findViewById(R.id.infoExpandableListView);
    listView.setVisibility(View.VISIBLE);

    try {
      initData(jsonInfo);
    } catch (Exception e) {
      finish();
      // Returning skips adapter creation, since the header list and map may be missing or only
      // partly filled.
      return;
    }

    listAdapter = new ExpandableListAdapter(this, listDataHeader, listHash);
    listView.setAdapter(listAdapter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.drop_down_activity_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_close:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * For each dict group and each of its entries, the header is the word plus the group's part of
   * speech in brackets, e.g. "book (noun)", and its children are a copy of the reverse
   * translations.
   */
  private void initData(String jsonData) throws Exception {

    TranslationModel translationModel = new Gson().fromJson(jsonData, TranslationModel.class);

    listDataHeader = new ArrayList<>();
    listHash = new HashMap<>();

    for (int i = 0; i < translationModel.getDict().size(); i++) {
      for (int j = 0; j < translationModel.getDict().get(i).getEntry().size(); j++) {

        List<String> phraseList = new ArrayList<>(translationModel.getDict().get(i).getEntry().get(j).getReverseTranslation());

        listDataHeader.add(translationModel.getDict().get(i).getEntry().get(j).getWord() + " (" + translationModel.getDict().get(i).getPos() + ")");

        // A repeated word and part of speech adds two headers, but the map keeps only the later
        // list for both.
        listHash.put(translationModel.getDict().get(i).getEntry().get(j).getWord() + " (" + translationModel.getDict().get(i).getPos() + ")", phraseList);

      }
    }

  }

}
