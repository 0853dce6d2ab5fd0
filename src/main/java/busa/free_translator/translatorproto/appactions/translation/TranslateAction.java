/*
 * Tries translation backends in turn, moving on whenever one returns the literal "failure". The
 * last backend's JSON is parsed with Gson, and "xf10" is returned when it fails too. Exceptions
 * that a backend does not catch itself are passed on to the caller.
 */
package busa.free_translator.translatorproto.appactions.translation;

import busa.free_translator.translatorproto.apis.bigg.s.impl.TranslateImpl;
import busa.free_translator.translatorproto.apis.bigg.t.TTranslator;
import busa.free_translator.translatorproto.apis.myed.MyEd;
import busa.free_translator.translatorproto.apis.myed.MyEdCrawler;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import com.google.gson.Gson;

public class TranslateAction {
    TranslateImpl translate;

    public TranslateAction() throws Exception {
        // create() sets up the static token that every TranslateImpl shares. Its returned instance
        // is dropped, and a separately built one works because the token is static.
        TranslateImpl.create();
        translate = new TranslateImpl();
    }

    /**
     * When isBigGactive is false, TranslateImpl is skipped. When it is true, the order is
     * TranslateImpl, then TTranslator, then MyEdCrawler.
     */
    public String translate(String input, Language from, Language to, boolean isBigGactive) throws Exception {
        if (!isBigGactive) {
            return translateT(input, from, to);
        } else {
            String res = translate.translate(input, from, to);
            // A real translation that is exactly the word "failure" would also trigger the
            // fallback.
            if (res.equals("failure"))
                return translateT(input, from, to);
            else
                return res;
        }
    }

    private String translateT(String input, Language from, Language to) throws Exception {
        // A new TTranslator per call is enough because it keeps no state.
        String res = new TTranslator().translate(input, from, to);
        if (res.equals("failure"))
            return translateMyED(input, from, to);
        else
            return res;
    }


    private String translateMyED(String input, Language from, Language to) throws Exception {
        String res = new MyEdCrawler().translate(input, from, to);
        Gson gson = new Gson();
        MyEd myEd;
        try {
            // Malformed JSON makes Gson throw, and the method returns "xf10".
            myEd = gson.fromJson(res, MyEd.class);
        } catch (Exception e) {
            return "xf10";
        }

        // A "failure" body is checked only after parsing. Both that path and a parse error give
        // "xf10".
        if (res.equals("failure"))
            return "xf10";
        else
            return myEd.getResponseData().getTranslatedText();
    }

}
