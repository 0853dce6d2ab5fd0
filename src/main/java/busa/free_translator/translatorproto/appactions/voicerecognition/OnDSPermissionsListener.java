package busa.free_translator.translatorproto.appactions.voicerecognition;

/**
 * The user's answer to DroidSpeech's request for the audio permission.
 */
public interface OnDSPermissionsListener {

    void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny);
}
