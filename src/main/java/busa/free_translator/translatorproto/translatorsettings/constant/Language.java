/*
 * Lists the languages the translator offers, each with a display name, a short code and a Locale.
 * getValue returns the code, which GlobalSettings copies into its system language; AUTOMATIC
 * carries "auto" in place of a language code. values() returns the constants in declaration order
 * with AUTOMATIC first, so anything that relies on ordinals or list positions shifts if an entry
 * is inserted.
 */
package busa.free_translator.translatorproto.translatorsettings.constant;

import java.util.Locale;

public enum Language {

  /**
   * AUTOMATIC uses Locale.ENGLISH, and only nine constants name a fixed Locale; the rest take
   * Locale.getDefault().
   */
  AUTOMATIC("Automatic", "auto", Locale.ENGLISH),
  /**
   * Locale.getDefault() is evaluated once, when the enum class is initialized, so these entries
   * keep the device locale of that moment even if the default changes later; they do not hold a
   * locale for the language they name.
   */
  AFRIKAANS("Afrikaans", "af", Locale.getDefault()),
  ALBANIAN("Albanian", "sq", Locale.getDefault()),
  AMHARIC("Amharic", "am", Locale.getDefault()),
  ARABIC("Arabic", "ar", Locale.getDefault()),
  ARMENIAN("Armenian", "hy", Locale.getDefault()),
  AZERBAIJANI("Azerbaijani", "az", Locale.getDefault()),
  BASQUE("Basque", "eu", Locale.getDefault()),
  BELARUSIAN("Belarusian", "be", Locale.getDefault()),
  BENGALI("Bengali", "bn", Locale.getDefault()),
  BOSNIAN("Bosnian", "bs", Locale.getDefault()),
  BULGARIAN("Bulgarian", "bg", Locale.getDefault()),
  CATALAN("Catalan", "ca", Locale.getDefault()),
  CEBUANO("Cebuano", "ceb", Locale.getDefault()),
  CHICHEWA("Chichewa", "ny", Locale.getDefault()),
  /**
   * The only codes with a region part, "zh-cn" and "zh-tw", each paired with the matching Chinese
   * locale constant.
   */
  SIMPLIFIEDCHINESE("Chinese Simplified", "zh-cn", Locale.SIMPLIFIED_CHINESE),
  TRADITIONALCHINESE("Chinese Traditional", "zh-tw", Locale.TRADITIONAL_CHINESE),
  CORSICAN("Corsican", "co", Locale.getDefault()),
  CROATIAN("Croatian", "hr", Locale.getDefault()),
  CZECH("Czech", "cs", Locale.getDefault()),
  DANISH("Danish", "da", Locale.getDefault()),
  DUTCH("Dutch", "nl", Locale.getDefault()),
  ENGLISH("English", "en", Locale.ENGLISH),
  ESPERANTO("Esperanto", "eo", Locale.getDefault()),
  ESTONIAN("Estonian", "et", Locale.getDefault()),
  FILIPINO("Filipino", "tl", Locale.getDefault()),
  FINNISH("Finnish", "fi", Locale.getDefault()),
  FRENCH("French", "fr", Locale.FRENCH),
  FRISIAN("Frisian", "fy", Locale.getDefault()),
  GALICIAN("Galician", "gl", Locale.getDefault()),
  GEORGIAN("Georgian", "ka", Locale.getDefault()),
  GERMAN("German", "de", Locale.GERMAN),
  GREEK("Greek", "el", Locale.getDefault()),
  GUJARATI("Gujarati", "gu", Locale.getDefault()),
  HAITIANCREOLE("Haitian Creole", "ht", Locale.getDefault()),
  HAUSA("Hausa", "ha", Locale.getDefault()),
  HAWAIIAN("Hawaiian", "haw", Locale.getDefault()),
  HEBREW("Hebrew", "iw", Locale.getDefault()),
  HINDI("Hindi", "hi", Locale.getDefault()),
  HMONG("Hmong", "hmn", Locale.getDefault()),
  HUNGARIAN("Hungarian", "hu", Locale.getDefault()),
  ICELANDIC("Icelandic", "is", Locale.getDefault()),
  IGBO("Igbo", "ig", Locale.getDefault()),
  INDONESIAN("Indonesian", "id", Locale.getDefault()),
  IRISH("Irish", "ga", Locale.getDefault()),
  ITALIAN("Italian", "it", Locale.ITALIAN),
  JAPANESE("Japanese", "ja", Locale.JAPANESE),
  JAVANESE("Javanese", "jw", Locale.getDefault()),
  KANNADA("Kannada", "kn", Locale.getDefault()),
  KAZAKH("Kazakh", "kk", Locale.getDefault()),
  KHMER("Khmer", "km", Locale.getDefault()),
  KOREAN("Korean", "ko", Locale.KOREAN),
  KURDISH("Kurdish", "ku", Locale.getDefault()),
  KYRGYZ("Kyrgyz", "ky", Locale.getDefault()),
  LAO("Lao", "lo", Locale.getDefault()),
  LATIN("Latin", "la", Locale.getDefault()),
  LATVIAN("Latvian", "lv", Locale.getDefault()),
  LITHUANIAN("Lithuanian", "lt", Locale.getDefault()),
  LUXEMBOURGISH("Luxembourgish", "lb", Locale.getDefault()),
  MACEDONIAN("Macedonian", "mk", Locale.getDefault()),
  MALAGASY("Malagasy", "mg", Locale.getDefault()),
  MAlAY("Malay", "ms", Locale.getDefault()),
  MALAYALAM("Malayalam", "ml", Locale.getDefault()),
  MALTESE("Maltese", "mt", Locale.getDefault()),
  MAORI("Maori", "mi", Locale.getDefault()),
  MARATHI("Marathi", "mr", Locale.getDefault()),
  MONGOLIAN("Mongolian", "mn", Locale.getDefault()),
  MYANAR("Myanar", "my", Locale.getDefault()),
  NEPALI("Nepali", "ne", Locale.getDefault()),
  NORWEGIAN("Norwegian", "no", Locale.getDefault()),
  PASTHO("Pashto", "ps", Locale.getDefault()),
  PERSIAN("Persian", "fa", Locale.getDefault()),
  POLISH("Polish", "pl", Locale.getDefault()),
  PORTOGUESE("Portoguese", "pt", Locale.getDefault()),
  PUNJABI("Punjabi", "pa", Locale.getDefault()),
  ROMANIAN("Romanian", "ro", Locale.getDefault()),
  RUSSIAN("Russian", "ru", Locale.getDefault()),
  SAMOAN("Samoan", "sm", Locale.getDefault()),
  SCOTSGAELIC("Scots Gaelica", "gd", Locale.getDefault()),
  SERBIAN("Serbian", "sr", Locale.getDefault()),
  SESOTHO("Sesotho", "st", Locale.getDefault()),
  SHONA("Shona", "sn", Locale.getDefault()),
  SINDHI("Sindhi", "sd", Locale.getDefault()),
  SINHALA("Sinhala", "si", Locale.getDefault()),
  SLOVAK("Slovak", "sk", Locale.getDefault()),
  SLOVENIAN("Slovenian", "sl", Locale.getDefault()),
  SOMALI("Somali", "so", Locale.getDefault()),
  SPANISH("Spanish", "es", Locale.getDefault()),
  SUNDANESE("Sundanese", "su", Locale.getDefault()),
  SWAHILI("Swahili", "sw", Locale.getDefault()),
  SWEDISH("Swedish", "sv", Locale.getDefault()),
  TAJIK("Tajik", "tg", Locale.getDefault()),
  TAMIL("Tamil", "ta", Locale.getDefault()),
  TELUGU("Telugu", "te", Locale.getDefault()),
  THAI("THAI", "th", Locale.getDefault()),
  TURKISH("Turkish", "tr", Locale.getDefault()),
  UKRAINIAN("Ukrainian", "uk", Locale.getDefault()),
  URDU("Urdu", "ur", Locale.getDefault()),
  UZBEK("Uzbek", "uz", Locale.getDefault()),
  VIETNAMESE("Vietnamese", "vi", Locale.getDefault()),
  WELSH("Welsh", "cy", Locale.getDefault()),
  YIDDISH("Yiddish", "yi", Locale.getDefault()),
  YORUBA("Yoruba", "yo", Locale.getDefault()),
  ZULU("Zulu", "zu", Locale.getDefault());
  /**
   * A display label, separate from the built-in Enum.name(), which still returns the constant
   * identifier such as SIMPLIFIEDCHINESE; getName returns the label, e.g. "Chinese Simplified".
   */
  private String name;
  /**
   * Short code: two letters for most entries, three for "ceb", "haw" and "hmn", a region form for
   * the two Chinese entries, and "auto" for AUTOMATIC.
   */
  private String value;
  private Locale locale;


  /**
   * Fields are assigned only here and no setter exists, so each constant's data is fixed after
   * class initialization.
   */
  Language(String name, String value, Locale locale) {
    this.name = name;
    this.value = value;
    this.locale = locale;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  /**
   * May return the default locale captured at class initialization rather than one for this
   * language; see the entries built with Locale.getDefault().
   */
  public Locale getLocale(){
    return locale;
  }
}
