package com.abc.security.license;

import android.app.Application;
import android.content.SharedPreferences;

import com.abc.security.base.AppController;

/**
 * Static holder for the "CONFIG" preferences file. Every Prefs accessor reads through the one
 * preferences instance and writes through the one editor created below.
 */
public final class LicenseConfig {
    /**
     * Single shared instance. The Prefs constructor is private, so its accessors are reached only
     * through this field.
     */
    public static final Prefs prefs = new Prefs();
    private static final SharedPreferences preferences;
    /**
     * One editor is shared by every setter. Each setter calls apply() right after its put, so no
     * edit stays staged between calls.
     */
    private static final SharedPreferences.Editor preferencesEditor;
    private static final j.l_2<String, String> pmsPair;
    private static final j.l_2<String, String> productNamePair;
    private static final j.l_2<String, Boolean> licensePair;
    private static final j.l_2<String, String> licenseCodePair;
    private static final j.l_2<String, String> licenseCodeServerPair;
    private static final j.l_2<String, String> firstNamePair;
    private static final j.l_2<String, String> lastNamePair;
    private static final j.l_2<String, String> phoneNumberPair;
    private static final j.l_2<String, String> emailPair;
    private static final j.l_2<String, String> usernamePair;
    private static final j.l_2<String, String> passwordPair;
    private static final j.l_2<String, String> machineFingerprintPair;
    private static final j.l_2<String, String> activeDatePair;
    private static final j.l_2<String, String> expireDatePair;
    private static final j.l_2<String, String> safeAppsPair;
    private static final j.l_2<String, Boolean> batteryOptimizedPair;
    private static final j.l_2<String, Boolean> showPermissionsPair;

    public static final j.l_2<String, String> getActiveDatePair() {
        return activeDatePair;
    }

    public static final j.l_2<String, Boolean> getBatteryOptimizedPair() {
        return batteryOptimizedPair;
    }

    public static final j.l_2<String, String> getEmailPair() {
        return emailPair;
    }

    public static final j.l_2<String, String> getExpireDatePair() {
        return expireDatePair;
    }

    public static final j.l_2<String, String> getFirstNamePair() {
        return firstNamePair;
    }

    public static final j.l_2<String, String> getLastNamePair() {
        return lastNamePair;
    }

    public static final j.l_2<String, Boolean> getLicensePair() {
        return licensePair;
    }

    public static final j.l_2<String, String> getLicenseCodePair() {
        return licenseCodePair;
    }

    public static final j.l_2<String, String> getLicenseCodeServerPair() {
        return licenseCodeServerPair;
    }

    public static final j.l_2<String, String> getPmsPair() {
        return pmsPair;
    }

    public static final j.l_2<String, String> getMachineFingerprintPair() {
        return machineFingerprintPair;
    }

    public static final j.l_2<String, String> getPasswordPair() {
        return passwordPair;
    }

    public static final j.l_2<String, String> getPhoneNumberPair() {
        return phoneNumberPair;
    }

    public static final SharedPreferences getPreferences() {
        return preferences;
    }

    public static final SharedPreferences.Editor getPreferencesEditor() {
        return preferencesEditor;
    }

    public static final j.l_2<String, String> getProductNamePair() {
        return productNamePair;
    }

    public static final j.l_2<String, String> getSafeAppsPair() {
        return safeAppsPair;
    }

    public static final j.l_2<String, Boolean> getShowPermissionsPair() {
        return showPermissionsPair;
    }

    public static final j.l_2<String, String> getUsernamePair() {
        return usernamePair;
    }

    public static final class Prefs {
        /**
         * Writes under the same name getProductName() reads.
         */
        public final void setProductName(String value) {
            getPreferencesEditor().putString((String) getProductPair().c(), value).apply();
        }

        /**
         * Returns the same object as LicenseConfig.getProductNamePair().
         */
        public final j.l_2<String, String> getProductPair() {
            return LicenseConfig.productNamePair;
        }

        public final String getProductName() {
            String string = getPreferences().getString((String) getProductPair().c(), (String) getProductPair().d());
            return string;
        }

        /**
         * Returns the same object as LicenseConfig.getPmsPair().
         */
        public final j.l_2<String, String> getPmsPair() {
            return LicenseConfig.pmsPair;
        }

        /**
         * Reads the value setLicense() stores. The result is cast to Boolean and unboxed for
         * getBoolean.
         */
        public final boolean isLicense() {
            return getPreferences().getBoolean((String) LicenseConfig.getLicensePair().c(), (Boolean) LicenseConfig.getLicensePair().d());
        }

        public final void setLicense(boolean isLicense) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getLicensePair().c(), isLicense).apply();
        }

        public final String getLic() {
            String string = getPreferences().getString((String) getLicenseCodePair().c(), (String) getLicenseCodePair().d());
            return string;
        }

        /**
         * Despite the name this writes. It stores str under the same name getLic() reads.
         */
        public final void getLic(String str) {
            getPreferencesEditor().putString((String) getLicenseCodePair().c(), str).apply();
        }

        public final j.l_2<String, String> getLicenseCodePair() {
            return LicenseConfig.licenseCodePair;
        }

        public final String getLicCodeServer() {
            String string = getPreferences().getString((String) LicenseConfig.getLicenseCodeServerPair().c(), (String) LicenseConfig.getLicenseCodeServerPair().d());
            return string;
        }

        /**
         * Writes. It stores str under the same name getLicCodeServer() reads.
         */
        public final void getLicCodeServer(String str) {
            getPreferencesEditor().putString((String) LicenseConfig.getLicenseCodeServerPair().c(), str).apply();
        }

        public final String getLastName() {
            String string = getPreferences().getString((String) LicenseConfig.getLastNamePair().c(), (String) LicenseConfig.getLastNamePair().d());
            return string;
        }

        public final void setLastName(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getLastNamePair().c(), value).apply();
        }

        public final String getFirstName() {
            String string = getPreferences().getString((String) LicenseConfig.getFirstNamePair().c(), (String) LicenseConfig.getFirstNamePair().d());
            return string;
        }

        public final void setFirstName(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getFirstNamePair().c(), value).apply();
        }

        /**
         * Reads the value setExpireData() stores.
         */
        public final String getLiexpireDatecen() {
            String string = getPreferences().getString((String) LicenseConfig.getExpireDatePair().c(), (String) LicenseConfig.getExpireDatePair().d());
            return string;
        }

        /**
         * Stores the value getLiexpireDatecen() reads.
         */
        public final void setExpireData(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getExpireDatePair().c(), value).apply();
        }

        public final void setPhone(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getPhoneNumberPair().c(), value).apply();
        }

        public final void setActive(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getActiveDatePair().c(), value).apply();
        }

        public final String getEmail() {
            String string = getPreferences().getString((String) LicenseConfig.getEmailPair().c(), (String) LicenseConfig.getEmailPair().d());
            return string;
        }

        public final void setUsername(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getUsernamePair().c(), value).apply();
        }

        public final void setPass(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getPasswordPair().c(), value).apply();
        }

        public final void setMachine(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getMachineFingerprintPair().c(), value).apply();
        }

        /**
         * Stores value under the same name getEmail() reads.
         */
        public final void email(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getEmailPair().c(), value).apply();
        }

        public final String getSafeApps() {
            String string = getPreferences().getString((String) LicenseConfig.getSafeAppsPair().c(), (String) LicenseConfig.getSafeAppsPair().d());
            return string;
        }

        public final void setSafeApps(String value) {
            getPreferencesEditor().putString((String) LicenseConfig.getSafeAppsPair().c(), value).apply();
        }

        /**
         * Reads the value setShowPermissions() stores.
         */
        public final boolean showPermissions() {
            return getPreferences().getBoolean((String) LicenseConfig.getShowPermissionsPair().c(), (Boolean) LicenseConfig.getShowPermissionsPair().d());
        }

        public final void setShowPermissions(boolean value) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getShowPermissionsPair().c(), value).apply();
        }

        /**
         * Reads the value the one-argument overload below stores.
         */
        public final boolean batteryOptimized() {
            return getPreferences().getBoolean((String) LicenseConfig.getBatteryOptimizedPair().c(), (Boolean) LicenseConfig.getBatteryOptimizedPair().d());
        }

        /**
         * This overload stores. The no-argument batteryOptimized() reads.
         */
        public final void batteryOptimized(boolean value) {
            getPreferencesEditor().putBoolean((String) LicenseConfig.getBatteryOptimizedPair().c(), value).apply();
        }

        private Prefs() {
        }

    }

    static {
        // Runs on first use of this class. AppController.getInstance() must already return the
        // application by then, or the initializer throws and the class cannot be used at all.
        Application application = AppController.getInstance();
        // Mode 0 is Context.MODE_PRIVATE. The editor below comes from the same "CONFIG" file, so
        // reads see what the setters apply.
        preferences = application.getApplicationContext().getSharedPreferences("CONFIG", 0);
        Application application2 = AppController.getInstance();
        preferencesEditor = application2.getApplicationContext().getSharedPreferences("CONFIG", 0).edit();
        pmsPair = new j.l_2<>("PMSP","PMS");
        productNamePair = new j.l_2<>("PRODUCT_NAME", "0");
        licensePair = new j.l_2<>("LICENSE", false);
        licenseCodePair = new j.l_2<>("LICENSE_CODE", "TRIAL");
        // Built from licenseCodePair, so that line must stay above this one. The server pair takes
        // its second value from the local code pair.
        licenseCodeServerPair = new j.l_2<>("LICENSE_CODE_SERVER", licenseCodePair.d());
        firstNamePair = new j.l_2<>("FIRST_NAME", "0");
        lastNamePair = new j.l_2<>("LAST_NAME", "0");
        phoneNumberPair = new j.l_2<>("PHONE_NUMBER", "0");
        emailPair = new j.l_2<>("EMAIL", "0");
        usernamePair = new j.l_2<>("USERNAME", "0");
        passwordPair = new j.l_2<>("PASSWORD", "0");
        machineFingerprintPair = new j.l_2<>("MACHINE_FINGERPRINT", "0");
        activeDatePair = new j.l_2<>("ACTIVE_DATE", "0");
        expireDatePair = new j.l_2<>("EXPIRE_DATE", "0");
        safeAppsPair = new j.l_2<>("SAFE_APPS", "com.padrasoft.app");
        batteryOptimizedPair = new j.l_2<>("BATTERY_OPTIMIZED", false);
        showPermissionsPair = new j.l_2<>("SHOW_PERMISSIONS", true);
    }
}
