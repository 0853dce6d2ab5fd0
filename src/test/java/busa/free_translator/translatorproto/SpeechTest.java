/*
 * Covers dictation and audio playback on the main screen. tapMicrophone grants RECORD_AUDIO, taps
 * the microphone and answers the recognizer's support query with en-US and ar-SA; after that,
 * tests feed results or errors into the recognizer by hand, and idle delivers them to the app.
 * Without a grant, the tap sends a permission request as an activity for result, and
 * answerPermission returns the device's answer to it. Playback tests read back what was played
 * through lastAudio, the newest file in the activity's cache directory.
 */
package busa.free_translator.translatorproto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionSupport;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeechTest extends AppHost {

    /** Taps the microphone; the recognizer answers which languages it has. */
    private ShadowSpeechRecognizer tapMicrophone() {
        // With the grant in place before the tap, no permission request is made and a recognizer
        // is created at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.button_input_microphone);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The support answer lists the online languages the recognizer offers; idle lets the app
        // act on it before the test reads the request.
        recognizer.triggerSupportResult(new RecognitionSupport.Builder()
                .setOnlineLanguages(Arrays.asList("en-US", "ar-SA")).build());
        idle();
        return recognizer;
    }

    @Test
    public void dictationPutsTheConfirmedResultIntoTheInput() {
        ShadowSpeechRecognizer recognizer = tapMicrophone();
        // Of the two offered languages, the recognition request carries en-US.
        assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        // The first entry of RESULTS_RECOGNITION is the candidate the app shows.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("مرحبا")));
        recognizer.triggerOnResults(results);
        idle();
        // A confirm dialog shows the result: its negative button is Retry, and its positive button
        // puts the text into the input field.
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Retry", verify.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("مرحبا", text(R.id.edit_text_input));
    }

    @Test
    public void recognizerErrorShowsItsToast() {
        // ERROR_NO_MATCH maps to the toast text checked below.
        tapMicrophone().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        assertEquals("No match was found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionShowsWhyAndAGrantStartsListening() {
        click(R.id.button_input_microphone);
        // A denied answer toasts ds_permission_denied, and no recognizer is created.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.ds_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        click(R.id.button_input_microphone);
        // Both the application's grant and the returned result say granted, and then a recognizer
        // is created.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertTrue(ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
    }

    /** The user's answer to the permission dialog, as the device returns it. */
    private void answerPermission(int result) {
        // Takes the pending permission request and answers it with parallel arrays of names and
        // results, one entry for RECORD_AUDIO.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, answer);
        idle();
    }

    @Test
    public void speakersPlayTheAudioOfEachFieldInItsLanguage() throws Exception {
        // Every source reports 60000 ms of length and no preparation delay, so a player can
        // prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array lets the lambda keep the shadow of the latest player created.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        translate("ماء");
        click(R.id.button_input_speaker);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // The newest cached file must end with the first language's code and the input text.
        assertTrue(lastAudio().endsWith("ar:ماء"));
        click(R.id.button_output_speaker);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // The output speaker sends the whole output field, separators included, under the second
        // language's code.
        assertTrue(lastAudio().endsWith("fa:āb\n\n\nآب\n\n\n"));

        // With the tts service down, the output speaker shows the network error toast.
        server.down("tts");
        click(R.id.button_output_speaker);
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    private String lastAudio() throws Exception {
        File last = null;
        // Keeps the file with the latest lastModified; with >=, a tie goes to the file listed
        // later. An empty cache leaves last null, and the read then throws.
        for (File file : activity.getCacheDir().listFiles()) {
            if (last == null || file.lastModified() >= last.lastModified()) {
                last = file;
            }
        }
        return new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8);
    }
}
