/*
 * Callbacks in the order a recognition produces them: the languages before listening, loudness and
 * partial text while listening, then the final result, a close by the user or an error message.
 */
package busa.free_translator.translatorproto.appactions.voicerecognition;

import java.util.List;

/**
 * What DroidSpeech tells of a recognition, each on the main thread.
 */
public interface OnDSListener {

    void onDroidSpeechSupportedLanguages(String currentSpeechLanguage,
                                         List<String> supportedSpeechLanguages);

    void onDroidSpeechRmsChanged(float rmsChangedValue);

    void onDroidSpeechLiveResult(String liveSpeechResult);

    void onDroidSpeechFinalResult(String finalSpeechResult);

    void onDroidSpeechClosedByUser();

    void onDroidSpeechError(String errorMsg);
}
