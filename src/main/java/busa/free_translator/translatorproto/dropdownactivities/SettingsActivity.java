/*
 * Loads the saved size into a seek bar, shows it as text, and writes each change back to the
 * TranslatorSettings preferences as soon as the bar moves.
 */
package busa.free_translator.translatorproto.dropdownactivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import busa.free_translator.translatorproto.R;

/**
 * Sets the text size of the main screen's fields: "TextSize" in sp, 0 for the layout's size.
 */
public class SettingsActivity extends DropDownActivity {

    private TextView sizeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences sp = getSharedPreferences("TranslatorSettings", Context.MODE_PRIVATE);
        sizeValue = findViewById(R.id.text_size_value);
        SeekBar seekBar = findViewById(R.id.text_size_seekbar);
        // The listener is attached only after this, so restoring the value does not write it back;
        // showSize is therefore called by hand.
        seekBar.setProgress(sp.getInt("TextSize", 0));
        showSize(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is saved, whether it comes from the user or not; apply writes in
                // the background.
                sp.edit().putInt("TextSize", progress).apply();
                showSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showSize(int size) {
        // 0 shows the default label, and any other value its number, e.g. 18 shows "18 sp".
        sizeValue.setText(size == 0 ? getString(R.string.text_size_default) : size + " sp");
    }
}
