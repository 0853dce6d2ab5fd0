/*
 * Holds the current language pair, the system language code and an ad counter in static fields
 * behind a lazily created singleton, so every caller reads and writes the same values. The first
 * getInstance call sets the defaults: Arabic first, Persian second, system language "ar" taken
 * from Arabic's value, and counter 0.
 */
package busa.free_translator.translatorproto.settings;

import busa.free_translator.translatorproto.translatorsettings.constant.Language;

public class GlobalSettings {

  private static GlobalSettings mInstance = null;
  private static Language firstLang;
  private static Language secondLang;
  private static String systemLang;
  private static int adCounter;


  protected GlobalSettings() {}

  public static synchronized GlobalSettings getInstance() {
    if (mInstance == null) {
      mInstance = new GlobalSettings();
      firstLang = Language.ARABIC;
      secondLang = Language.PERSIAN;
      systemLang = firstLang.getValue();
      mInstance.setAdCounter(0);
    }
    return mInstance;
  }

  public String getSystemLang() {
    return systemLang;
  }

  public void setSystemLang(String systemLang) {
    GlobalSettings.systemLang = systemLang;
  }

  public Language getFirstLang() {
    return firstLang;
  }

  public void setFirstLang(Language firstLang) {
    GlobalSettings.firstLang = firstLang;
  }

  public Language getSecondLang() {
    return secondLang;
  }

  public void setSecondLang(Language secondLang) {
    GlobalSettings.secondLang = secondLang;
  }

  /**
   * Only swapping refreshes systemLang from the new first language, e.g. Arabic/Persian becomes
   * Persian/Arabic with "fa"; setFirstLang leaves systemLang as it was.
   */
  public void swapLanguages(){
    Language tmpFirstLang = firstLang;
    firstLang = secondLang;
    secondLang = tmpFirstLang;
    systemLang = firstLang.getValue();
  }

  public int getAdCounter() {
    return adCounter;
  }

  public void setAdCounter(int adCounter) {
    GlobalSettings.adCounter = adCounter;
  }

}
