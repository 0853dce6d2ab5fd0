/*
 * Runs the main screen of a translator app: text typed or dictated into the input field is
 * translated on a background task and shown in the output field, with buttons to speak, copy,
 * share, bookmark or inspect the result. onCreate wires the views, builds the translators, starts
 * a startup-settings check and sets up banner and interstitial ads; every handler it installs
 * depends on those fields being set first. AsyncTranslator tries the FTranslator model first and
 * falls back to TranslateAction only when that call throws. Each translation is written to a
 * TranslationRepository as "history", and bookmarks are written as "fav". The language pair, its
 * swap and the ad counter live in the GlobalSettings singleton shared by all tasks.
 */
package busa.free_translator.translatorproto;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import busa.free_translator.translatorproto.apis.bigg.f.FTranslator;
import busa.free_translator.translatorproto.apis.bigg.f.Model.TranslationModel;
import busa.free_translator.translatorproto.appactions.speechtotext.AudioPlayer;
import busa.free_translator.translatorproto.appactions.translation.TranslateAction;
import busa.free_translator.translatorproto.appactions.voicerecognition.DroidSpeech;
import busa.free_translator.translatorproto.appactions.voicerecognition.OnDSListener;
import busa.free_translator.translatorproto.appactions.voicerecognition.OnDSPermissionsListener;
import busa.free_translator.translatorproto.database.TranslationRepository;
import busa.free_translator.translatorproto.dropdownactivities.FavActivity;
import busa.free_translator.translatorproto.dropdownactivities.HelpActivity;
import busa.free_translator.translatorproto.dropdownactivities.HistoryActivity;
import busa.free_translator.translatorproto.dropdownactivities.PrivacyPolicyActivity;
import busa.free_translator.translatorproto.dropdownactivities.SettingsActivity;
import busa.free_translator.translatorproto.infoactivity.InformationActivity;
import busa.free_translator.translatorproto.rating.RatingDialog;
import busa.free_translator.translatorproto.settings.GlobalSettings;
import busa.free_translator.translatorproto.settings.StartUpSettings;
import busa.free_translator.translatorproto.settings.StartUpSettingsModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

/**
 * Hosts the drawer menu as its own navigation listener, so drawer items and the screen's buttons
 * are handled in one activity whose fields are shared with the inner AsyncTask classes.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private FTranslator fTranslator;
    private FloatingActionButton translateButton;
    private FloatingActionButton buttonInputMicrophone;
    private FloatingActionButton infoButton;
    private FloatingActionButton clearButton;
    private FloatingActionButton copyButton;
    private FloatingActionButton buttonInputSpeaker;
    private FloatingActionButton buttonOutputSpeaker;
    private FloatingActionButton shareButton;
    private FloatingActionButton favButton;
    private Button buttonChangeLanguage;

    private EditText inputField;
    private TextView outputField;
    private TranslateAction translateAction;
    /**
     * Built by bindVoiceRecognition; stays null if DroidSpeech cannot be created, in which case
     * the microphone button is hidden.
     */
    private VoiceRecognitionWorker voiceRecognitionWorker;
    private TranslationRepository translationRepository;

    private AsyncSpeaker asyncSpeaker;

    /**
     * Last model returned by FTranslator; written on the translation worker thread and left null
     * when that call fails.
     */
    private TranslationModel translationModel;
    /**
     * JSON of the last translation, set only when it carried dictionary entries; passed to
     * InformationActivity and stored with bookmarks, and reset to null at the start of each
     * translation.
     */
    private String infoJson;

    /**
     * Passed to TranslateAction.translate on every fallback translation; cleared only when
     * TranslateAction cannot be constructed.
     */
    private boolean isBigGactive;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private AsyncSettingsLoader asyncSettingsLoader;

    /**
     * Counts interstitial reloads made after load failures; never reset in this class, so the
     * retry budget covers the whole activity lifetime.
     */
    int adRequests = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are initialized before any ad view or interstitial is created further down in
        // onCreate.
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // A permit-all thread policy stops StrictMode from flagging disk or network work on the
        // main thread, for this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Touching the singleton here creates it before any button or task reads the language pair
        // or ad counter.
        GlobalSettings.getInstance();
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        try {
            // getSupportActionBar can return null; the empty catch keeps the title setting from
            // aborting onCreate.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }catch(Exception e){

        }
        // Both fields must be found before bindButtons and setTextSize, which dereference them.
        inputField = findViewById(R.id.edit_text_input);
        outputField = findViewById(R.id.text_output);

        // Starts true and is cleared by activateBigG only if TranslateAction fails to build.
        isBigGactive = true;

        fTranslator = new FTranslator();

        asyncSpeaker = new AsyncSpeaker();

        // Must run before any translation so AsyncTranslator has a fallback; if it fails,
        // translateAction stays null and fallback calls throw inside the task's catch.
        activateBigG();
        try {
            // Each setup step below is wrapped separately so that one failure, such as a missing
            // view or database error, does not skip the steps after it.
            bindButtons();
        } catch (Exception e) {
            Log.d("Error", "Something went wrong");
        }
        try {
            translationRepository = new TranslationRepository(this);
        }catch(Exception e){
        }
        try {
            setTextSize();
        }catch(Exception e){

        }
        try {
            // Fetches startup settings off the main thread; its onPostExecute may then show an
            // update or info dialog over this screen.
            asyncSettingsLoader = new AsyncSettingsLoader();
            asyncSettingsLoader.execute();
        } catch(Exception e){

        }
        // initAds must run before displayIntAds, which reads mInterstitialAd.
        initAds();
        try {
            loadBannerAds();
            displayIntAds();
        }catch(Exception e){

        }
        // Shows the rating dialog only once the library's own launch count reaches the showAfter
        // value.
        askForRating();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read and discarded; all items go to the default handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        try {
            // Each branch opens one screen or chooser; ids not listed fall through and only close
            // the drawer.
            int id = item.getItemId();

            if (id == R.id.nav_fav) {
                startActivity(new Intent(this, FavActivity.class));
            } else if (id == R.id.nav_history) {
                startActivity(new Intent(this, HistoryActivity.class));
            }else if (id == R.id.nav_settings) {
                startActivity(new Intent(this, SettingsActivity.class));

            }else if (id == R.id.nav_privacypolicy) {
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
            } else if (id == R.id.nav_share) {
                // Shares a store link built from this app's package name rather than any
                // translation text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
            } else if (id == R.id.nav_rate) {
                rateApp();
            } else if (id == R.id.nav_help) {
                startActivity(new Intent(this, HelpActivity.class));
            }
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }catch(Exception e){

        }
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }


    @Override
    public void onResume(){
        super.onResume();
        try {
            // Re-reading the saved size on every resume applies a size changed in SettingsActivity
            // once the user returns here.
            setTextSize();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
     /*--------- PRIVATE METHODS -----------*/

    private void rateApp() throws Exception {
        // Tries the store app's market URI first; if no activity handles it, falls back to the
        // same page on the web, and a second failure is swallowed.
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateIntent);
            }catch(Exception s){

            }
        }
    }
        /*
    Creates the TranslateAction used as fallback by AsyncTranslator;
    marks BigG as inactive if that fails.
     */

    private void activateBigG() {
        try {
            translateAction = new TranslateAction();
        } catch (Exception e) {
            isBigGactive = false;
        }
    }
    /*
    Binds all functionality to buttons of the interface
     */

    private void bindButtons() throws Exception {
        // Voice recognition is bound first; its failure is caught inside bindVoiceRecognition so
        // the remaining buttons still get listeners.
        bindVoiceRecognition();
        translateButton = findViewById(R.id.button_translate);
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useBigG();
            }
        });
        infoButton = findViewById(R.id.button_output_information);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // infoJson may be null here, in which case the bundle carries a null string.
                try {
                    Intent i = new Intent(MainActivity.this, InformationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("infoJson", infoJson);
                    i.putExtras(bundle);
                    startActivity(i);
                }catch(Exception e){

                }
            }
        });
        clearButton = findViewById(R.id.button_input_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the two fields; infoJson and the info button keep their last state.
                inputField.setText("");
                outputField.setText("");
            }
        });
        copyButton = findViewById(R.id.button_output_copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard();
            }
        });
        buttonInputSpeaker = findViewById(R.id.button_input_speaker);
        buttonInputSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 selects the input text and first language in AsyncSpeaker; any value other
                // than 0 or 1 does nothing.
                textToSpeech(0); //EDITTEXT
            }
        });
        buttonOutputSpeaker = findViewById(R.id.button_output_speaker);
        buttonOutputSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToSpeech(1); //OUTPUT
            }
        });
        buttonChangeLanguage = findViewById(R.id.button_change_language);
        buttonChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the pair in GlobalSettings and then the two labels, so the next
                // translation and both speakers use the new direction.
                GlobalSettings.getInstance().swapLanguages();
                TextView textView1 = findViewById(R.id.lang_one);
                TextView textView2 = findViewById(R.id.lang_two);
                String temp = (String)textView1.getText();
                textView1.setText(textView2.getText());
                textView2.setText(temp);
            }
        });
        shareButton = findViewById(R.id.button_output_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    shareTranslation();
                }catch(Exception e){}
            }
        });
        favButton = findViewById(R.id.button_output_bookmark);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Saves only when both input and output are non-empty, attaching the
                    // dictionary JSON when the last translation produced one.
                    String input = inputField.getText().toString();
                    String output = outputField.getText().toString();
                    String info = infoJson;
                    if (!(input.equals("") || output.equals(""))) {
                        if (info == null) {
                            translationRepository.insertTask(input, output, "fav");
                            feedbackUser(getString(R.string.db_saved));
                        } else {
                            translationRepository.insertTask(input, output, info, "fav");
                            feedbackUser(getString(R.string.db_saved));
                        }
                    }
                }catch(Exception e){

                }
            }
        });
    }

    private void copyToClipboard(){
        // The output text is copied as-is, so a transliterated result includes the transliteration
        // and the blank-line separators.
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Translator",
                outputField.getText().toString());
        clipboard.setPrimaryClip(clip);
        feedbackUser("Copied to Clipboard");
    }

    private void feedbackUser(String message){
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void textToSpeech(int option){
        // A new task is created on each press because an AsyncTask instance can be executed only
        // once.
        asyncSpeaker = new AsyncSpeaker();
        asyncSpeaker.execute(option);
    }
    /*
    Gives translator the go to translate
     */

    private void useBigG() {
        try {
            // Every translate press also counts toward the interstitial schedule in displayIntAds.
            displayIntAds();
            // The info button is hidden while the new translation runs; onPostExecute shows it
            // again only if dictionary data arrives.
            if (translateButton.getVisibility() == View.VISIBLE) {
                infoButton.hide();
            }
            AsyncTranslator asyncTranslator = new AsyncTranslator();
            // The input text is read here on the main thread and handed to the task as its only
            // parameter.
            asyncTranslator.execute(inputField.getText().toString());
        }catch(Exception e){
            e.getStackTrace();
        }
        // Runs after the try block, so the keyboard closes even when starting the translation
        // fails.
        hideSoftKeyboard();
    }
    /*
    Binds the buttons for voice recognition and initializes the VoiceRecognition object.
     */

    private void bindVoiceRecognition() {
        try {
            // The listener set here is voiceRecognitionWorker before it is assigned; the worker's
            // constructor then installs itself on the same button, replacing it.
            buttonInputMicrophone = findViewById(R.id.button_input_microphone);
            buttonInputMicrophone.setOnClickListener(voiceRecognitionWorker);
            voiceRecognitionWorker = new VoiceRecognitionWorker(this);
        } catch (Exception e) {
            // If DroidSpeech cannot be created, the microphone button is hidden so voice input is
            // not offered.
            buttonInputMicrophone.hide();
        }
    }
    /*
    Hides soft keyboard (for example after clicking translate).
     */

    private void hideSoftKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus can be null when nothing has focus; the resulting exception is
            // swallowed and the keyboard stays as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){

        }
    }

    private void setTextSize() throws Exception{
        SharedPreferences sp = getSharedPreferences("TranslatorSettings", Context.MODE_PRIVATE);
        // 0 is the default for an unset preference and leaves the layout's text size unchanged,
        // e.g. a stored 18 sets both fields to 18 while a missing key keeps them as laid out.
        int savedSize = sp.getInt("TextSize",0);

        if(savedSize != 0){
            inputField.setTextSize(savedSize);
            outputField.setTextSize(savedSize);
        }
    }


    private void shareTranslation() throws Exception{
        // Shares only the current output text, through the system chooser.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,outputField.getText().toString());
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    /**
     * The dismiss listener calls this method again whenever the dialog closes, confirmed, cancelled
     * or dismissed, so the dialog keeps coming back. The user is only let through by leaving the
     * app for the store.
     */
    private void callUpdate(final String newPackageName){
        // The positive button opens the given package's store page, falling back to the web page
        // if no store app is installed.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_title))
                .setMessage(getString(R.string.update_message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + newPackageName));
                            startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + newPackageName));
                            startActivity(rateIntent);
                        }
                    }})
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callUpdate(newPackageName);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    private void callUserInfo(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the OK button closes this message.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asynchronous task instantiation for calling BigG in a separate Thread
     */

    //Wrapper class that does the translation with the languages from the global settings
    private class AsyncTranslator extends AsyncTask<String, Integer, String[]> {

        /**
         * Three newlines separate the transliteration from the translation in the output field and
         * in history entries.
         */
        private String placeholder = "\n\n\n";
        /**
         * Set on the worker thread in doInBackground and read in onPostExecute, which runs after
         * it on the main thread.
         */
        private boolean showInfobutton;

        @Override
        protected String[] doInBackground(String... translationSource) {
            // Do the long operation in a separate Thread
            showInfobutton = false;
            infoJson = null;
            // Returns null only when FTranslator throws; a non-null model with no sentences does
            // not reach the fallback and ends as an empty result.
            translationModel = executeFTranslation(translationSource[0]);
            if(translationModel != null){
                // The model is serialized only when it has at least one dictionary entry, so
                // infoJson stays null for plain sentence results.
                if(translationModel.getDict() != null && translationModel.getDict().size() > 0){
                    try {
                        Gson gson = new Gson();
                        // infoJson holds the JSON of this translation only when it has
                        // dictionary entries, for the info and bookmark buttons.
                        infoJson = gson.toJson(translationModel);
                        showInfobutton = true;
                    } catch(Exception e){
                        e.getStackTrace();
                    }
                }
                // Sentence translations and transliterations are each concatenated in order; e.g.
                // two sentences "Hello. " and "World." give "Hello. World.".
                if(translationModel.getSentences() != null) {
                    String[] text = new String[2];
                    if (translationModel.getSentences().size() > 0) {
                        String transText = "";
                        String transTranslit = "";
                        for (int i = 0; i < translationModel.getSentences().size(); i++) {
                            if(translationModel.getSentences().get(i).getTrans() != null){
                                transText += translationModel.getSentences().get(i).getTrans();
                            }
                            if(translationModel.getSentences().get(i).getTranslit() != null){
                                transTranslit += translationModel.getSentences().get(i).getTranslit();
                            }
                        }
                        text[0] = transText;
                        // text[1] is left null when no sentence has a transliteration, which
                        // onPostExecute uses to pick the single-text layout.
                        if (!transTranslit.equals("")) {
                            text[1] = transTranslit;
                        }
                        return text;
                    }
                }
            } else {
                String translatedText;
                try {
                    // Fallback path reached only after FTranslator failed; it uses the same
                    // language pair and returns its text unless the result equals the marker
                    // checked below.
                    translatedText = translateAction.translate(translationSource[0],
                            GlobalSettings.getInstance().getFirstLang(),
                            GlobalSettings.getInstance().getSecondLang(),
                            isBigGactive);
                    if (!translatedText.equals("xf10")) {
                        return new String[]{translatedText};
                    }
                }catch(Exception e){}
            }
            // Any path without a translation returns a single empty string, which onPostExecute
            // reports as a network error.
            return new String[]{""};
        }

        private TranslationModel executeFTranslation(String input){
            try {
                return fTranslator.translate(input,
                        GlobalSettings.getInstance().getFirstLang(),
                        GlobalSettings.getInstance().getSecondLang());
            }catch(Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] result) {
            // An empty first element is the failure signal from doInBackground.
            if(result[0].equals("")) {
                feedbackUser("Network Error");
            } else {
                // With a transliteration, the field shows transliteration, three newlines,
                // translation and three more newlines, while history stores the same text without
                // the trailing newlines.
                if (result.length > 1 && result[1] != null){
                    try {
                        // result is an array, so only the input-text check decides whether a
                        // history entry is written.
                        if(!(inputField.getText().toString().equals("") || result.equals(""))) {
                            translationRepository.insertTask(inputField.getText().toString(),
                                    result[1] + placeholder + result[0], "history");
                        }
                    }catch(Exception e){
                    }
                    outputField.setText(result[1] + placeholder + result[0] + placeholder);
                    if(showInfobutton){
                        infoButton.show();
                    } else {
                        infoButton.hide();
                    }
                } else {
                    try {
                        if(!(inputField.getText().toString().equals("") || result.equals(""))) {
                            translationRepository.insertTask(inputField.getText().toString(),
                                    result[0], "history");
                        }
                    }catch(Exception e){

                    }
                    outputField.setText(result[0]);
                    if(showInfobutton){
                        infoButton.show();
                    } else {
                        infoButton.hide();
                    }
                }
                try {
                    // Makes a long output scrollable inside the text view after it is filled.
                    outputField.setMovementMethod(new ScrollingMovementMethod());
                }catch(Exception e){

                }
            }
        }
    }

    private class AsyncSpeaker extends AsyncTask<Integer, Integer, Integer>{

        @Override
        protected Integer doInBackground(Integer... params) {
            // Builds a text-to-speech URL from the chosen field's text, URL-encoded as UTF-8, and
            // the matching language code, then plays it through AudioPlayer with the cache
            // directory.
            try {
                AudioPlayer audioPlayer = new AudioPlayer();
                // 0 speaks the input in the first language, 1 speaks the output in the second
                // language.
                if(params[0].equals(0)){
                    audioPlayer.playAudio("https://translate.google.com/translate_tts?q="
                            + URLEncoder.encode(inputField.getText().toString(), "UTF-8")
                            + "&tl=" + GlobalSettings.getInstance().getFirstLang().getValue()
                            + "&total=1&idx=0&textlen=13&tk=283800&client=tw-ob",
                            getCacheDir());
                } else if (params[0].equals(1)){
                    audioPlayer.playAudio("https://translate.google.com/translate_tts?q="
                            + URLEncoder.encode(outputField.getText().toString(), "UTF-8")
                            + "&tl=" + GlobalSettings.getInstance().getSecondLang().getValue()
                            + "&total=1&idx=0&textlen=13&tk=283800&client=tw-ob", getCacheDir());
                }
            } catch(Exception e){
                // doInBackground is off the main thread, so the toast is posted back to the UI
                // thread.
                MainActivity.this.runOnUiThread(new Runnable(){
                                                    public void run(){
                                                        feedbackUser("Network Error");
                                                    }
                                                }
                );
            }
            return null;
        }
    }

    /*
    Class that manages DroidSpeech API for receiving voice input.
     */
    public class VoiceRecognitionWorker implements View.OnClickListener,
            OnDSListener, OnDSPermissionsListener {
        public final String TAG = "Activity_DroidSpeech";

        /**
         * Context used for DroidSpeech and the error toasts.
         */
        private Context mContext;
        private DroidSpeech droidSpeech;
        private String finalSpeechResult;
        /**
         * The microphone button, looked up again here; this object becomes its click listener and
         * uses it to start recognition once permission is granted.
         */
        private ImageView start;

        private VoiceRecognitionWorker(Context ctx) throws Exception {
            mContext = ctx;
            // Configures DroidSpeech with one-step verification, so each result is shown with
            // confirm and retry options in white text.
            droidSpeech = new DroidSpeech(mContext, getFragmentManager());
            droidSpeech.setOnDroidSpeechListener(this);
            droidSpeech.setOnDroidSpeechPermissionsListener(this);
            droidSpeech.setShowRecognitionProgressView(true);
            droidSpeech.setOneStepResultVerify(true);
            droidSpeech.setRecognitionProgressMsgColor(Color.WHITE);
            droidSpeech.setOneStepVerifyConfirmTextColor(Color.WHITE);
            droidSpeech.setOneStepVerifyRetryTextColor(Color.WHITE);

            finalSpeechResult = "";
            // Setting itself as the listener here replaces the one installed in
            // bindVoiceRecognition.
            start = findViewById(R.id.button_input_microphone);
            start.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Start the DroidSpeech recognition
            if (v.getId() == R.id.button_input_microphone) {
                try {
                    droidSpeech.startDroidSpeechRecognition();
                } catch (Exception e) {
                    Log.d("Error", "Can't start Speech Recognition");
                }
            }
        }

        @Override
        public void onDroidSpeechSupportedLanguages(String currentSpeechLanguage,
                                                    List<String> supportedSpeechLanguages) {
            Log.i(TAG, "Current speech language = " + currentSpeechLanguage);
            Log.i(TAG, "Supported speech languages = " + supportedSpeechLanguages.toString());
            // Uses the device's current speech language when DroidSpeech supports it, otherwise
            // en-US; the confirm and retry labels are set the same way in both cases.
            if (supportedSpeechLanguages.contains(currentSpeechLanguage)) {
                // Setting the droidSpeech preferred language as the device's current speech language
                droidSpeech.setPreferredLanguage(currentSpeechLanguage);
                droidSpeech.setOneStepVerifyConfirmText(getString(R.string.ds_ok));
                droidSpeech.setOneStepVerifyRetryText(getString(R.string.ds_retry));
            } else {
                // Setting the droidSpeech preferred language as English(United States)
                droidSpeech.setPreferredLanguage("en-US");
                droidSpeech.setOneStepVerifyConfirmText(getString(R.string.ds_ok));
                droidSpeech.setOneStepVerifyRetryText(getString(R.string.ds_retry));
            }
        }

        @Override
        public void onDroidSpeechRmsChanged(float rmsChangedValue) {
        }

        @Override
        public void onDroidSpeechLiveResult(String liveSpeechResult) {
            Log.i(TAG, "Live speech result = " + liveSpeechResult);
        }

        @Override
        public void onDroidSpeechFinalResult(final String finalSpeechResult) {
            // The latest result is kept on the worker and also copied into the input field below,
            // replacing whatever text was there.
            this.finalSpeechResult = finalSpeechResult;
            if (droidSpeech.getContinuousSpeechRecognition()) {
                // If continuous speech recognition is enabled change ProgressView colors
                int[] colorArray1 = {
                        Color.RED,
                        Color.GREEN,
                        Color.BLUE,
                        Color.CYAN,
                        Color.MAGENTA
                };
                int[] colorArray2 = {
                        Color.YELLOW,
                        Color.RED,
                        Color.CYAN,
                        Color.BLUE,
                        Color.GREEN
                };
                // Each final result in continuous mode picks one of the two palettes at random.
                if (new Random().nextInt(2) == 0) {
                    droidSpeech.setRecognitionProgressViewColors(colorArray1);
                } else {
                    droidSpeech.setRecognitionProgressViewColors(colorArray2);
                }
            } else {
                // If one shot speech recognition is done then show the Start Speech button
                start.setVisibility(View.VISIBLE);
            }
            // View the final speech result
            ((EditText)findViewById(R.id.edit_text_input)).setText(finalSpeechResult);
        }

        @Override
        public void onDroidSpeechClosedByUser() {
        }

        @Override
        public void onDroidSpeechError(String errorMsg) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny) {
            // Once permission is granted, the click is posted to the button so recognition starts
            // after this callback returns.
            if (audioPermissionGiven) {
                // Audio permission given, start DroidSpeech
                start.post(new Runnable() {
                    @Override
                    public void run() {
                        start.performClick();
                    }
                });
            } else {
                // A denial without a message shows nothing.
                if (errorMsgIfAny != null) {
                    Toast.makeText(mContext, errorMsgIfAny, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void askForRating() {
        try {
            // Rating prompt shown after three launches; the rate text comes from the menu string
            // and the title is left empty.
            RatingDialog ratingDialog = new RatingDialog(this, "feedback@translator.example");
            ratingDialog.setRateText(getString(R.string.menu_rate)).setTitle("").setForceMode(true)
                    .setStarColor(Color.YELLOW).setUpperBound(4).showAfter(3);
        }catch(Exception e){

        }
    }

    private class AsyncSettingsLoader extends AsyncTask<Void, String, StartUpSettingsModel>{

        @Override
        protected StartUpSettingsModel doInBackground(Void... voids) {
            // Fetches the startup settings on a worker thread; the dialogs are shown only in
            // onPostExecute on the main thread.
            StartUpSettings startUpSettings = new StartUpSettings();
            return startUpSettings.callSettings();
        }

        @Override
        protected void onPostExecute(StartUpSettingsModel startUpSettingsModel){
            // An update dialog appears only when a new version exists and is forced; the user info
            // dialog is checked separately, so both can show.
            if(startUpSettingsModel.isForceNewApp() && startUpSettingsModel.isNewVersion()) {
                callUpdate(startUpSettingsModel.getNewVersionPackageName());
            }
            if(startUpSettingsModel.isUserInfo()){
                callUserInfo(startUpSettingsModel.getUserInfoMessage());
            }
        }
    }

    private void loadBannerAds(){
        // The banner reloads once per onCreate, and its request is built with default options.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initAds(){
        loadInterstitialAd();
    }

    private void loadInterstitialAd(){
        mInterstitialAd = createNewIntAd();
    }

    private InterstitialAd createNewIntAd(){
        // The listener reloads through mInterstitialAd, which loadInterstitialAd sets to this same
        // object, so the two always refer to one ad.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener(){
            public void onAdFailedToLoad(int errorCode){
                // Reloads after a failure while the counter is 0 through 5, so at most six retries
                // follow failures, e.g. counts 0 to 5 each trigger one reload and a count of 6
                // stops them.
                if(adRequests <= 5){
                    adRequests++;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            public void onAdClosed(){
                // After a shown ad is closed, the next one is requested straight away so it can be
                // ready for a later translation.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        return interstitialAd;
    }

    private void displayIntAds(){
        // Shows a loaded ad only when the shared counter is even, and counts every loaded call, so
        // loaded ads show on every other call: counter 0 shows and becomes 1, counter 1 skips and
        // becomes 2.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (GlobalSettings.getInstance().getAdCounter() % 2 == 0) {
                mInterstitialAd.show();
                incrementAdCounter();
            } else {
                incrementAdCounter();
            }
        } else {
            // If no ad is loaded yet, another load is requested and the counter is not advanced.
            loadIntAds();
        }
    }

    private void incrementAdCounter(){
        // The counter lives in GlobalSettings, so the alternation carries over across this
        // activity's instances for as long as the singleton lives.
        GlobalSettings.getInstance().setAdCounter(GlobalSettings.getInstance().getAdCounter() + 1);
    }

    private void loadIntAds(){
        // Skips the request when an ad is already loaded.
        if(!mInterstitialAd.isLoaded()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
}
