package busa.free_translator.translatorproto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import busa.free_translator.translatorproto.settings.GlobalSettings;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import standin.AppStart;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the start does: the stand-in server, translator.server pointing at it, and the
 * manifest's launcher activity. AsyncTasks run as soon as they are started, their results when
 * the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected static StandInServer server;
    /** The settings file the server answers with; a test may write it before launch(). */
    protected static Path settings;

    protected ActivityController<? extends Activity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        settings = Files.createTempFile("settings", ".json");
        server = new StandInServer(settings);
        System.setProperty("translator.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launchApp() throws Exception {
        Files.copy(Paths.get("stubs/server/settings.json"), settings, StandardCopyOption.REPLACE_EXISTING);
        server.down();
        server.garble();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GlobalSettings.getInstance().setFirstLang(Language.ARABIC);
        GlobalSettings.getInstance().setSecondLang(Language.PERSIAN);
        GlobalSettings.getInstance().setAdCounter(0);
        launch();
    }

    protected void launch() throws Exception {
        controller = AppStart.launch();
        activity = (MainActivity) controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the input field, presses translate and returns the output field. */
    protected String translate(String input) {
        ((EditText) activity.findViewById(R.id.edit_text_input)).setText(input);
        click(R.id.button_translate);
        return text(R.id.text_output);
    }

    /** The activity that the app started last, started as the device would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
