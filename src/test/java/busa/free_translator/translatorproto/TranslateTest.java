/*
 * Checks what the translate button shows for the server's answers. With a transliteration, the
 * output is the transliteration, three newlines, the translation and three more newlines; the info
 * button is visible when the answer carries dictionary entries. The translation services are tried
 * in turn: with any three of at, t, gtx and mymemory down, the remaining one must answer; a
 * garbled answer from gtx falls through to mymemory; and with all four down the output stays empty
 * and a network error toast shows.
 */
package busa.free_translator.translatorproto;

import android.view.View;

import busa.free_translator.translatorproto.settings.GlobalSettings;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

public class TranslateTest extends AppHost {

    private int infoVisibility() {
        return activity.findViewById(R.id.button_output_information).getVisibility();
    }

    @Test
    public void translateButtonShowsTransliterationTranslationAndInfo() {
        assertEquals("khāneh bozorg\n\n\nخانه بزرگ\n\n\n", translate("بيت كبير"));
        assertEquals(View.VISIBLE, infoVisibility());
    }

    @Test
    public void answerWithoutTransliterationOrDictionaryShowsTheTranslationAlone() {
        // An answer with dictionary entries but no transliteration shows the translation alone and
        // keeps the info button; an answer with neither hides it.
        assertEquals("روز", translate("يوم"));
        assertEquals(View.VISIBLE, infoVisibility());
        assertEquals("hello", translate("hello"));
        assertEquals(View.GONE, infoVisibility());
    }

    @Test
    public void everyOtherTranslationShowsTheInterstitial() {
        // The ad is a private field, so it is read by reflection. With AppHost's ad counter at 0,
        // three translations must show the ad twice, which fits showing it on the first and third.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        translate("ماء");
        translate("ماء");
        translate("ماء");
        assertEquals(2, ad.getShownCount());
    }

    @Test
    public void swappedLanguagesTranslatePersianToArabic() {
        // Swapping makes Persian the first language, so the output is the Arabic transliteration
        // and text.
        click(R.id.button_change_language);
        assertEquals(Language.PERSIAN, GlobalSettings.getInstance().getFirstLang());
        assertEquals("bayt\n\n\nبيت\n\n\n", translate("خانه"));
    }

    @Test
    public void eachFallbackAnswersWhenTheServicesBeforeItAreDown() {
        String[][] downSets = {
                {"at", "gtx", "mymemory"},
                {"at", "t", "mymemory"},
                {"at", "t", "gtx"}};
        for (String[] down : downSets) {
            // Each set leaves exactly one service answering; the assertion message names the set
            // that failed.
            server.down(down);
            assertEquals(String.join(",", down), "کتاب بزرگ , زیبا", translate("كتاب كبير , جميل"));
            // No fallback answer carries a dictionary, so the info button stays hidden.
            assertEquals(View.GONE, infoVisibility());
        }
    }

    @Test
    public void unreadableAnswerFromTheThirdTranslatorFallsBackToMyMemory() {
        // With at and t down and gtx answering unreadably, only mymemory remains to answer.
        server.down("at", "t");
        server.garble("gtx");
        assertEquals("کتاب زیبا", translate("كتاب جميل"));
    }

    @Test
    public void allServicesDownShowsNetworkError() {
        server.down("at", "t", "gtx", "mymemory");
        // With every service down, the output stays empty and the network error toast shows.
        translate("كتاب");
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.text_output));
    }
}
