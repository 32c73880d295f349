/*
 * Keeps license state and user profile fields in the "CONFIG" SharedPreferences file of the
 * application context. Each setting is a Pair whose first element is the preference key and whose
 * second is the default returned when that key has never been written. The static block opens the
 * file and builds every pair when the class is first initialized. The nested Prefs instance reads
 * and writes through those pairs, and the static wrappers on LicenseConfig forward to it. Writes
 * go through one shared Editor and use apply().
 */
package com.abc.security.license;

import android.app.Application;
import android.content.SharedPreferences;

import com.abc.security.base.AppController;

import kotlin.Pair;

public final class LicenseConfig {
    /**
     * Created by its field initializer, which runs before the static block below; the Prefs
     * constructor does no work, so it never touches the pairs while they are still null.
     */
    public static final Prefs prefs = new Prefs();
    /**
     * Opened with mode 0, which is Context.MODE_PRIVATE.
     */
    private static final SharedPreferences preferences;
    /**
     * One Editor shared by every Prefs setter; each setter puts a single value and calls apply(),
     * which updates the in-memory values at once and writes to disk in the background.
     */
    private static final SharedPreferences.Editor preferencesEditor;
    private static final Pair<String, String> pmsPair;
    private static final Pair<String, String> productNamePair;
    /**
     * Boolean defaults are unboxed when passed to getBoolean.
     */
    private static final Pair<String, Boolean> licensePair;
    private static final Pair<String, String> licenseCodePair;
    /**
     * Its default is copied from licenseCodePair in the static block, so both keys read "TRIAL"
     * until written.
     */
    private static final Pair<String, String> licenseCodeServerPair;
    private static final Pair<String, String> firstNamePair;
    private static final Pair<String, String> lastNamePair;
    private static final Pair<String, String> phoneNumberPair;
    private static final Pair<String, String> emailPair;
    private static final Pair<String, String> usernamePair;
    private static final Pair<String, String> passwordPair;
    private static final Pair<String, String> machineFingerprintPair;
    private static final Pair<String, String> activeDatePair;
    private static final Pair<String, String> expireDatePair;
    private static final Pair<String, String> safeAppsPair;
    private static final Pair<String, Boolean> batteryOptimizedPair;
    private static final Pair<String, Boolean> showPermissionsPair;

    public static final Pair<String, String> getActiveDatePair() {
        return activeDatePair;
    }

    public static final Pair<String, Boolean> getBatteryOptimizedPair() {
        return batteryOptimizedPair;
    }

    public static final Pair<String, String> getEmailPair() {
        return emailPair;
    }

    public static final Pair<String, String> getExpireDatePair() {
        return expireDatePair;
    }

    public static final Pair<String, String> getFirstNamePair() {
        return firstNamePair;
    }

    public static final Pair<String, String> getLastNamePair() {
        return lastNamePair;
    }

    public static final Pair<String, Boolean> getLicensePair() {
        return licensePair;
    }

    public static final Pair<String, String> getLicenseCodePair() {
        return licenseCodePair;
    }

    public static final Pair<String, String> getLicenseCodeServerPair() {
        return licenseCodeServerPair;
    }

    public static final Pair<String, String> getPmsPair() {
        return pmsPair;
    }

    public static final Pair<String, String> getMachineFingerprintPair() {
        return machineFingerprintPair;
    }

    public static final Pair<String, String> getPasswordPair() {
        return passwordPair;
    }

    public static final Pair<String, String> getPhoneNumberPair() {
        return phoneNumberPair;
    }

    public static final SharedPreferences getPreferences() {
        return preferences;
    }

    public static final SharedPreferences.Editor getPreferencesEditor() {
        return preferencesEditor;
    }

    public static final Pair<String, String> getProductNamePair() {
        return productNamePair;
    }

    public static final Pair<String, String> getSafeAppsPair() {
        return safeAppsPair;
    }

    public static final Pair<String, Boolean> getShowPermissionsPair() {
        return showPermissionsPair;
    }

    public static final Pair<String, String> getUsernamePair() {
        return usernamePair;
    }

    /**
     * Returns false until setLicense(true) has been stored, because the LICENSE default is false.
     */
    public static final boolean getLicense() {
        return prefs.isLicense();
    }

    public static final void setLicense(boolean value) {
        prefs.setLicense(value);
    }

    public static final String getProductName() {
        return prefs.getProductName();
    }

    public static final void setProductName(String value) {
        prefs.setProductName(value);
    }

    /**
     * Goes through Prefs.getLiexpireDatecen and returns "0" when no expire date was ever stored.
     */
    public static final String getExpireDate() {
        return prefs.getLiexpireDatecen();
    }

    public static final void setExpireDate(String value) {
        prefs.setExpireData(value);
    }

    /**
     * Stores the value under LICENSE_CODE through Prefs.getLic(String), the one-argument overload
     * that writes; the no-argument getLic() reads it back, defaulting to "TRIAL".
     */
    public static final void setLicenseCode(String value) {
        prefs.getLic(value);
    }

    /**
     * The no-argument Prefs.getLicCodeServer() reads LICENSE_CODE_SERVER; the one-argument form
     * used by setLicenseCodeServer writes it.
     */
    public static final String getLicenseCodeServer() {
        return prefs.getLicCodeServer();
    }

    public static final void setLicenseCodeServer(String value) {
        prefs.getLicCodeServer(value);
    }

    public static final void setFirstName(String value) {
        prefs.setFirstName(value);
    }

    public static final void setLastName(String value) {
        prefs.setLastName(value);
    }

    public static final void setPhoneNumber(String value) {
        prefs.setPhone(value);
    }

    /**
     * Forwards to Prefs.email(String), which writes the EMAIL key that Prefs.getEmail reads.
     */
    public static final void setEmail(String value) {
        prefs.email(value);
    }

    public static final void setUsername(String value) {
        prefs.setUsername(value);
    }

    public static final void setPassword(String value) {
        prefs.setPass(value);
    }

    public static final void setMachineFingerprint(String value) {
        prefs.setMachine(value);
    }

    public static final void setActiveDate(String value) {
        prefs.setActive(value);
    }

    /**
     * Holds no state: every method looks up its key and default from LicenseConfig's pairs at call
     * time. Reaching it through LicenseConfig.prefs triggers class initialization, so the static
     * block has finished before any method here runs.
     */
    public static final class Prefs {
        public final void setProductName(String value) {
            // A null value makes putString remove the key, so a later getProductName returns the
            // default "0" again.
            getPreferencesEditor().putString((String) getProductPair().getFirst(), value).apply();
        }

        public final Pair<String, String> getProductPair() {
            return LicenseConfig.productNamePair;
        }

        public final String getProductName() {
            // Returns "0" when PRODUCT_NAME is absent.
            String string = getPreferences().getString((String) getProductPair().getFirst(), (String) getProductPair().getSecond());
            return string;
        }

        public final Pair<String, String> getPmsPair() {
            return LicenseConfig.pmsPair;
        }

        /**
         * Example: on a fresh install LICENSE is absent, so this returns false; after
         * setLicense(true) it returns true.
         */
        public final boolean isLicense() {
            return getPreferences().getBoolean((String) LicenseConfig.getLicensePair().getFirst(), (Boolean) LicenseConfig.getLicensePair().getSecond());
        }

        /**
         * Alias of isLicense; both read the same key.
         */
        public final boolean getLicense() {
            return isLicense();
        }

        public final void setLicense(boolean isLicense) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getLicensePair().getFirst(), isLicense).apply();
        }

        public final String getLic() {
            String string = getPreferences().getString((String) getLicenseCodePair().getFirst(), (String) getLicenseCodePair().getSecond());
            return string;
        }

        /**
         * This overload writes: it stores str under LICENSE_CODE and returns nothing.
         */
        public final void getLic(String str) {
            getPreferencesEditor().putString((String) getLicenseCodePair().getFirst(), str).apply();
        }

        public final Pair<String, String> getLicenseCodePair() {
            return LicenseConfig.licenseCodePair;
        }

        public final String getLicCodeServer() {
            String string = getPreferences().getString((String) LicenseConfig.getLicenseCodeServerPair().getFirst(), (String) LicenseConfig.getLicenseCodeServerPair().getSecond());
            return string;
        }

        /**
         * This overload writes str under LICENSE_CODE_SERVER; the no-argument version above reads
         * it.
         */
        public final void getLicCodeServer(String str) {
            getPreferencesEditor().putString((String) LicenseConfig.getLicenseCodeServerPair().getFirst(), str).apply();
        }

        public final String getLastName() {
            String string = getPreferences().getString((String) LicenseConfig.getLastNamePair().getFirst(), (String) LicenseConfig.getLastNamePair().getSecond());
            return string;
        }

        public final void setLastName(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getLastNamePair().getFirst(), value).apply();
        }

        public final String getFirstName() {
            String string = getPreferences().getString((String) LicenseConfig.getFirstNamePair().getFirst(), (String) LicenseConfig.getFirstNamePair().getSecond());
            return string;
        }

        public final void setFirstName(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getFirstNamePair().getFirst(), value).apply();
        }

        /**
         * Reads EXPIRE_DATE with a default of "0"; setExpireData writes the same key.
         */
        public final String getLiexpireDatecen() {
            String string = getPreferences().getString((String) LicenseConfig.getExpireDatePair().getFirst(), (String) LicenseConfig.getExpireDatePair().getSecond());
            return string;
        }

        public final void setExpireData(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getExpireDatePair().getFirst(), value).apply();
        }

        public final void setPhone(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getPhoneNumberPair().getFirst(), value).apply();
        }

        public final void setActive(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getActiveDatePair().getFirst(), value).apply();
        }

        /**
         * Returns "0" until email(String) has stored a value.
         */
        public final String getEmail() {
            String string = getPreferences().getString((String) LicenseConfig.getEmailPair().getFirst(), (String) LicenseConfig.getEmailPair().getSecond());
            return string;
        }

        public final void setUsername(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getUsernamePair().getFirst(), value).apply();
        }

        public final void setPass(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getPasswordPair().getFirst(), value).apply();
        }

        public final void setMachine(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getMachineFingerprintPair().getFirst(), value).apply();
        }

        public final void email(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getEmailPair().getFirst(), value).apply();
        }

        /**
         * Returns the stored SAFE_APPS string, or the single default package name from
         * safeAppsPair when the key is absent.
         */
        public final String getSafeApps() {
            String string = getPreferences().getString((String) LicenseConfig.getSafeAppsPair().getFirst(), (String) LicenseConfig.getSafeAppsPair().getSecond());
            return string;
        }

        public final void setSafeApps(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getSafeAppsPair().getFirst(), value).apply();
        }

        /**
         * The default is true, so this reports true until setShowPermissions(false) is stored.
         */
        public final boolean showPermissions() {
            return getPreferences().getBoolean((String) LicenseConfig.getShowPermissionsPair().getFirst(), (Boolean) LicenseConfig.getShowPermissionsPair().getSecond());
        }

        /**
         * Alias of showPermissions.
         */
        public final boolean getShowPermissions() {
            return showPermissions();
        }

        public final void setShowPermissions(boolean value) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getShowPermissionsPair().getFirst(), value).apply();
        }

        /**
         * The default is false; the overload taking a boolean writes the same key.
         */
        public final boolean batteryOptimized() {
            return getPreferences().getBoolean((String) LicenseConfig.getBatteryOptimizedPair().getFirst(), (Boolean) LicenseConfig.getBatteryOptimizedPair().getSecond());
        }

        public final void batteryOptimized(boolean value) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getBatteryOptimizedPair().getFirst(), value).apply();
        }

        /**
         * Private, so LicenseConfig.prefs is the only instance.
         */
        private Prefs() {
        }

    }

    static {
        // Runs once when the class is initialized. AppController.getInstance() must already return
        // an Application here, or the getApplicationContext call throws and LicenseConfig fails to
        // initialize.
        Application application = AppController.getInstance();
        preferences = application.getApplicationContext().getSharedPreferences("CONFIG", 0);
        Application application2 = AppController.getInstance();
        // A second lookup of the same "CONFIG" file. Context returns one shared SharedPreferences
        // instance per name within a process, so writes through this editor are visible through
        // preferences.
        preferencesEditor = application2.getApplicationContext().getSharedPreferences("CONFIG", 0).edit();
        pmsPair = new Pair<>("PMSP","PMS");
        productNamePair = new Pair<>("PRODUCT_NAME", "0");
        licensePair = new Pair<>("LICENSE", false);
        licenseCodePair = new Pair<>("LICENSE_CODE", "TRIAL");
        // Reads licenseCodePair, so it must stay after the line above; placed earlier it would
        // call getSecond on a null field.
        licenseCodeServerPair = new Pair<>("LICENSE_CODE_SERVER", licenseCodePair.getSecond());
        firstNamePair = new Pair<>("FIRST_NAME", "0");
        lastNamePair = new Pair<>("LAST_NAME", "0");
        phoneNumberPair = new Pair<>("PHONE_NUMBER", "0");
        emailPair = new Pair<>("EMAIL", "0");
        usernamePair = new Pair<>("USERNAME", "0");
        passwordPair = new Pair<>("PASSWORD", "0");
        machineFingerprintPair = new Pair<>("MACHINE_FINGERPRINT", "0");
        activeDatePair = new Pair<>("ACTIVE_DATE", "0");
        expireDatePair = new Pair<>("EXPIRE_DATE", "0");
        safeAppsPair = new Pair<>("SAFE_APPS", "com.padrasoft.app");
        batteryOptimizedPair = new Pair<>("BATTERY_OPTIMIZED", false);
        // Permissions default to shown, and battery optimization defaults to false.
        showPermissionsPair = new Pair<>("SHOW_PERMISSIONS", true);
    }
}
