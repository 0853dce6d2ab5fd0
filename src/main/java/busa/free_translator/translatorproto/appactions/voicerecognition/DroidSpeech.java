/*
 * Options are set through the setters before a start and are read when listening begins or a
 * dialog is built. Control runs from startDroidSpeechRecognition through the permission check and
 * the language query to listen; the inner SpeechListener then receives the recognizer's callbacks,
 * updates or closes the progress dialog and forwards results to the OnDSListener. The recognizer,
 * the progress dialog and its bars are fields shared between these steps. The OnDSListener must be
 * set before starting, since it is called without a null check, and PermissionFragment keeps a
 * reference back to report the permission answer.
 */
package busa.free_translator.translatorproto.appactions.voicerecognition;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import busa.free_translator.translatorproto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speech input through Android's SpeechRecognizer. Each start asks for the audio permission when
 * it is missing, tells the listener the device's and the recognizer's languages, then listens
 * once. While listening a progress view shows; with one-step verify the final result is shown
 * for confirmation first, and Retry listens again.
 */
public class DroidSpeech {

    private static final String PERMISSION_FRAGMENT = "DroidSpeechPermission";

    private final Context context;
    private final FragmentManager fragmentManager;
    private OnDSListener listener;
    private OnDSPermissionsListener permissionsListener;
    /**
     * Created on the first start that has the audio permission and reused by every later start.
     */
    private SpeechRecognizer recognizer;
    /**
     * A language tag put into the recognizer intent; when null, the intent names no language and
     * the recognizer uses its own.
     */
    private String preferredLanguage;
    private boolean showRecognitionProgressView;
    private boolean oneStepResultVerify;
    private int recognitionProgressMsgColor = Color.WHITE;
    /**
     * One progress bar is drawn per entry, in this order; an empty array leaves the dialog with
     * its text only.
     */
    private int[] recognitionProgressViewColors = {Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED};
    private String oneStepVerifyConfirmText;
    private String oneStepVerifyRetryText;
    private int oneStepVerifyConfirmTextColor = Color.WHITE;
    private int oneStepVerifyRetryTextColor = Color.WHITE;
    /**
     * Non-null only while the listening dialog is shown; hideProgressView dismisses it and clears
     * the field.
     */
    private Dialog progressView;
    /**
     * Kept so onRmsChanged can scale the bars of the dialog built last.
     */
    private LinearLayout progressBars;

    public DroidSpeech(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // The button texts start from string resources and can be replaced with the setters.
        oneStepVerifyConfirmText = context.getString(R.string.ds_ok);
        oneStepVerifyRetryText = context.getString(R.string.ds_retry);
    }

    public void setOnDroidSpeechListener(OnDSListener listener) {
        this.listener = listener;
    }

    public void setOnDroidSpeechPermissionsListener(OnDSPermissionsListener permissionsListener) {
        this.permissionsListener = permissionsListener;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setShowRecognitionProgressView(boolean show) {
        showRecognitionProgressView = show;
    }

    public void setOneStepResultVerify(boolean verify) {
        oneStepResultVerify = verify;
    }

    public void setRecognitionProgressMsgColor(int color) {
        recognitionProgressMsgColor = color;
    }

    public void setRecognitionProgressViewColors(int[] colors) {
        recognitionProgressViewColors = colors;
    }

    public void setOneStepVerifyConfirmText(String text) {
        oneStepVerifyConfirmText = text;
    }

    public void setOneStepVerifyRetryText(String text) {
        oneStepVerifyRetryText = text;
    }

    public void setOneStepVerifyConfirmTextColor(int color) {
        oneStepVerifyConfirmTextColor = color;
    }

    public void setOneStepVerifyRetryTextColor(int color) {
        oneStepVerifyRetryTextColor = color;
    }

    /**
     * Recognition is one shot: each start listens for one result.
     */
    public boolean getContinuousSpeechRecognition() {
        return false;
    }

    public void startDroidSpeechRecognition() {
        // Without the audio permission the call only asks for it and returns. Nothing listens, and
        // since the answer goes only to the permissions listener, the caller has to start again
        // after a grant.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermission();
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            // Attached once with the recognizer, so every start reports to the same
            // SpeechListener.
            recognizer.setRecognitionListener(new SpeechListener());
        }
        // The device locale's tag, e.g. en-US, is what the listener receives as the current speech
        // language.
        final String currentLanguage = Locale.getDefault().toLanguageTag();
        // checkRecognitionSupport exists only from Android 13, so older systems report an empty
        // list and listen at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            reportLanguagesAndListen(currentLanguage, new ArrayList<String>());
            return;
        }
        // The answer arrives on the main thread through the main executor; success and error both
        // go on to listening, so a failed query still starts recognition.
        recognizer.checkRecognitionSupport(recognizerIntent(), context.getMainExecutor(),
                new RecognitionSupportCallback() {
                    @Override
                    public void onSupportResult(RecognitionSupport support) {
                        // Installed on-device languages come first, then online ones; a language
                        // in both appears twice.
                        List<String> languages = new ArrayList<>(support.getInstalledOnDeviceLanguages());
                        languages.addAll(support.getOnlineLanguages());
                        reportLanguagesAndListen(currentLanguage, languages);
                    }

                    @Override
                    public void onError(int error) {
                        reportLanguagesAndListen(currentLanguage, new ArrayList<String>());
                    }
                });
    }

    private void reportLanguagesAndListen(String currentLanguage, List<String> supportedLanguages) {
        // The languages are reported before listening, on every start.
        listener.onDroidSpeechSupportedLanguages(currentLanguage, supportedLanguages);
        listen();
    }

    private void listen() {
        // The same intent builder serves the support check and the listening, so both use the same
        // language settings.
        recognizer.startListening(recognizerIntent());
        if (showRecognitionProgressView) {
            showProgressView();
        }
    }

    private Intent recognizerIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Partial results feed onPartialResults, which passes live text to the listener.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        if (preferredLanguage != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, preferredLanguage);
        }
        return intent;
    }

    /**
     * Asks through a fragment without a view, which receives the user's answer.
     */
    private void requestAudioPermission() {
        PermissionFragment fragment =
                (PermissionFragment) fragmentManager.findFragmentByTag(PERMISSION_FRAGMENT);
        // A fragment left from an earlier request is reused rather than added a second time.
        if (fragment == null) {
            fragment = new PermissionFragment();
            // executePendingTransactions attaches the new fragment at once, because
            // Fragment.requestPermissions needs a fragment attached to an activity.
            fragmentManager.beginTransaction().add(fragment, PERMISSION_FRAGMENT).commit();
            fragmentManager.executePendingTransactions();
        }
        // Set on each request, so a reused fragment reports to the instance that asked last.
        fragment.droidSpeech = this;
        // The request code is not checked in the answer; the fragment reads the first grant result
        // as the audio answer.
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    private void showProgressView() {
        TextView message = new TextView(context);
        message.setText(R.string.ds_listening);
        message.setTextColor(recognitionProgressMsgColor);
        progressBars = new LinearLayout(context);
        for (int color : recognitionProgressViewColors) {
            View bar = new View(context);
            bar.setBackgroundColor(color);
            // Each bar is 24 by 48 pixels; onRmsChanged later stretches it vertically.
            progressBars.addView(bar, new LinearLayout.LayoutParams(24, 48));
        }
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 48, 48, 48);
        view.addView(message);
        view.addView(progressBars);
        // A new dialog and new bars are built on every listen, including a Retry.
        progressView = new Dialog(context, android.R.style.Theme_Material_Dialog);
        progressView.setContentView(view);
        // Cancelling the dialog stops the recognizer and counts as a close by the user.
        progressView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recognizer.cancel();
                listener.onDroidSpeechClosedByUser();
            }
        });
        progressView.show();
    }

    private void hideProgressView() {
        // Does nothing without a dialog, so both result paths can call it whether or not the
        // progress view was enabled.
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
    }

    /**
     * The final result waits here for the user: Confirm hands it to the listener, Retry listens
     * again and cancelling reports a close by the user.
     */
    private void verifyResult(final String result) {
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setMessage(result)
                .setPositiveButton(oneStepVerifyConfirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDroidSpeechFinalResult(result);
                    }
                })
                .setNegativeButton(oneStepVerifyRetryText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listen shows the progress dialog again when enabled, and the next result
                        // passes through onResults once more.
                        listen();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onDroidSpeechClosedByUser();
                    }
                })
                .show();
        // The buttons exist only once the dialog is shown, so their colours are set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(oneStepVerifyConfirmTextColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(oneStepVerifyRetryTextColor);
    }

    private static String firstResult(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Null when the bundle lacks the list or the list is empty; otherwise the first candidate.
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    private class SpeechListener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (progressBars != null) {
                for (int i = 0; i < progressBars.getChildCount(); i++) {
                    // The scale is 1 plus a tenth of the positive level: 5 dB gives 1.5, and any
                    // level at or below 0 keeps 1.
                    progressBars.getChildAt(i).setScaleY(1 + Math.max(0, rmsdB) / 10);
                }
            }
            // The raw level goes to the listener even when no progress dialog is used.
            listener.onDroidSpeechRmsChanged(rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            hideProgressView();
            String[] messages = context.getResources().getStringArray(R.array.ds_errors);
            // The error code indexes the ds_errors array; codes of 0 or below, or not below the
            // array's length, fall back to entry 0. With 10 entries, code 7 picks entry 7 and code
            // 12 picks entry 0.
            listener.onDroidSpeechError(messages[error > 0 && error < messages.length ? error : 0]);
        }

        @Override
        public void onResults(Bundle results) {
            hideProgressView();
            String result = firstResult(results);
            if (result == null) {
                // An empty result list is reported as ERROR_NO_MATCH through the same error path.
                onError(SpeechRecognizer.ERROR_NO_MATCH);
            } else if (oneStepResultVerify) {
                // With verify on, the listener hears of the result only after Confirm.
                verifyResult(result);
            } else {
                listener.onDroidSpeechFinalResult(result);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            // Partial results leave the progress dialog open; empty partials are skipped.
            String result = firstResult(partialResults);
            if (result != null) {
                listener.onDroidSpeechLiveResult(result);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /**
     * Receives the answer to the permission request and hands it to the permissions listener.
     */
    public static class PermissionFragment extends Fragment {

        private DroidSpeech droidSpeech;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            // An empty results array, as when the request is interrupted, counts as denied.
            boolean given = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Without a permissions listener the answer is dropped, and recognition is not
            // restarted in either case; the message is set only on denial.
            if (droidSpeech.permissionsListener != null) {
                droidSpeech.permissionsListener.onDroidSpeechAudioPermissionStatus(given,
                        given ? null : getString(R.string.ds_permission_denied));
            }
        }
    }
}
