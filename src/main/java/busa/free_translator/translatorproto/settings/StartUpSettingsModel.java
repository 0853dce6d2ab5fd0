/*
 * Plain holder for the start-up flags and texts read from the settings JSON, filled by Gson
 * through the no-argument constructor or built directly with the full constructor for the
 * fallback. Gson matches JSON keys to the field names, so renaming a field changes which key it
 * reads.
 */
package busa.free_translator.translatorproto.settings;

public class StartUpSettingsModel {

  private boolean adsActive;
  private boolean couponsActive;
  private boolean newVersion;
  private boolean forceNewApp;
  private boolean userInfo;
  private String newVersionPackageName;
  private String userInfoMessage;

  /**
   * Used by Gson; fields absent from the JSON keep Java defaults, false for flags and null for
   * strings.
   */
  public StartUpSettingsModel() {
  }

  /**
   * Parameter order differs from field order: the package name comes fourth, after newVersion and
   * before forceNewApp.
   */
  public StartUpSettingsModel(boolean adsActive, boolean couponsActive, boolean newVersion, String newVersionPackageName, boolean forceNewApp, boolean userInfo, String userInfoMessage) {
    this.adsActive = adsActive;
    this.couponsActive = couponsActive;
    this.newVersion = newVersion;
    this.newVersionPackageName = newVersionPackageName;
    this.forceNewApp = forceNewApp;
    this.userInfo = userInfo;
    this.userInfoMessage = userInfoMessage;
  }

  public boolean getAdsActive() {
    return adsActive;
  }

  public void setAdsActive(boolean adsActive) {
    this.adsActive = adsActive;
  }

  public boolean getCouponsActive() {
    return couponsActive;
  }

  public void setCouponsActive(boolean couponsActive) {
    this.couponsActive = couponsActive;
  }

  public boolean isNewVersion() {
    return newVersion;
  }

  public void setNewVersion(boolean newVersion) {
    this.newVersion = newVersion;
  }

  public String getNewVersionPackageName() {
    return newVersionPackageName;
  }

  public void setNewVersionPackageName(String newVersionPackageName) {
    this.newVersionPackageName = newVersionPackageName;
  }

  public boolean isForceNewApp() {
    return forceNewApp;
  }

  public void setForceNewApp(boolean forceNewApp) {
    this.forceNewApp = forceNewApp;
  }

  /**
   * isAdsActive and getAdsActive return the same field, as do isCouponsActive and
   * getCouponsActive.
   */
  public boolean isAdsActive() {
    return adsActive;
  }

  public boolean isCouponsActive() {
    return couponsActive;
  }

  public boolean isUserInfo() {
    return userInfo;
  }

  public void setUserInfo(boolean userInfo) {
    this.userInfo = userInfo;
  }

  public String getUserInfoMessage() {
    return userInfoMessage;
  }

  public void setUserInfoMessage(String userInfoMessage) {
    this.userInfoMessage = userInfoMessage;
  }
}
