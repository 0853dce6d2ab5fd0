/*
 * Downloads audio bytes from a URL routed through TranslatorServer.address, writes them to a temp
 * file in the given directory, and plays that file. The MediaPlayer field is kept across calls: it
 * starts playback once asynchronous preparation finishes and is released when playback completes.
 * Nulling it on completion makes the next call create a fresh player.
 */
package busa.free_translator.translatorproto.appactions.speechtotext;

import android.media.MediaPlayer;

import busa.free_translator.translatorproto.apis.UAWorker.RandomUA;
import busa.free_translator.translatorproto.settings.TranslatorServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AudioPlayer {
    /**
     * Null before the first play and again after each playback completes.
     */
    private MediaPlayer mediaPlayer;

    public void playAudio(String url, File file) throws Exception {
        // The download runs outside the try, so network errors reach the caller instead of being
        // logged.
        byte[] audioData = downloadAudio(new URL(TranslatorServer.address(url)));
        try {
            // The suffix has no dot, so the name looks like textToSpeech123mp3. deleteOnExit
            // removes the file only when the VM ends normally.
            File mp3File = File.createTempFile("textToSpeech", "mp3", file);
            mp3File.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(mp3File);
            fos.write(audioData);
            fos.close();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset puts a reused player back in the idle state so that setDataSource is allowed.
            // It also stops any sound still playing.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(mp3File);
            mediaPlayer.setDataSource(fis.getFD());
            // The descriptor can be closed once setDataSource has returned.
            fis.close();
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    killMediaPlayer(mp);
                    mediaPlayer = null;
                }
            });
        } catch (IOException ex) {
            ex.toString();
            ex.printStackTrace();
        }
    }

    /**
     * Reads the whole response into memory in 1024-byte chunks. Try-with-resources closes the
     * stream even when a read fails, and exceptions go to the caller.
     */
    private byte[] downloadAudio(URL path) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        URLConnection connection = path.openConnection();
        connection.setRequestProperty("User-Agent", RandomUA.getRandomUserAgent());
        try (InputStream is = connection.getInputStream();) {
            byte[] byteChunk = new byte[1024];
            int n;
            while ((n = is.read(byteChunk)) != -1) {
                baos.write(byteChunk, 0, n);
            }
        }
        return baos.toByteArray();
    }

    /**
     * Releases the player's resources. Errors are only logged, so the completion callback never
     * throws.
     */
    private void killMediaPlayer(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.reset();
                mp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
