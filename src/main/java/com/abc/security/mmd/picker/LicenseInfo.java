/*
 * Holds license state together with four endpoint addresses, with equals, hashCode and toString
 * covering all nine fields. Callers get defaults through the masked constructor: the no-argument
 * form passes mask 511, so every field takes its default, while the full constructor stores values
 * as given after null-checking the four addresses. Of the state fields, only licenceActivated has
 * a setter.
 */
package com.abc.security.mmd.picker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseInfo {

    private final String apiActiveLicense;

    private final String apiCheckLicense;

    private final String checkPurchase;

    /**
     * Defaults to the text "not set", like email and license; username defaults to "unknown".
     */
    private String expireDate;

    private String email;

    private String license;

    private boolean licenceActivated;

    private final String purchaseLicenseLink;

    private String username;

    public LicenseInfo() {
        // 511 is binary 111111111, one bit for each of the nine parameters, so every null or false
        // here is replaced by its default.
        this(false, null, null, null, null, null, null, null, null, 511, null);
    }

    public LicenseInfo(boolean licenceActivated, String purchaseLicenseLink, String apiCheckLicense, String checkPurchase, String apiActiveLicense, String username, String email, String license, String expireDate) {
        // Only the four URL arguments are passed to Intrinsics.checkNotNullParameter. username, email, license and expireDate
        // are stored as given and may be null.
        Intrinsics.checkNotNullParameter((Object) purchaseLicenseLink, "purchaseLicenseLink");
        Intrinsics.checkNotNullParameter((Object) apiCheckLicense, "apiCheckLicense");
        Intrinsics.checkNotNullParameter((Object) checkPurchase, "checkPurchase");
        Intrinsics.checkNotNullParameter((Object) apiActiveLicense, "apiActiveLicense");
        this.licenceActivated = licenceActivated;
        this.purchaseLicenseLink = purchaseLicenseLink;
        this.apiCheckLicense = apiCheckLicense;
        this.checkPurchase = checkPurchase;
        this.apiActiveLicense = apiActiveLicense;
        this.username = username;
        this.email = email;
        this.license = license;
        this.expireDate = expireDate;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public LicenseInfo(boolean licenceActivated, String purchaseLicenseLink, String apiCheckLicense, String checkPurchase, String apiActiveLicense, String username, String email, String license, String expireDate, int mask, DefaultConstructorMarker marker) {
        // Example: mask 34 is 2 + 32, so purchaseLicenseLink and username get defaults and the
        // other seven arguments pass through. A set bit also turns a null address into its default
        // before the null checks in the constructor it calls.
        this((mask & 1) != 0 ? false : licenceActivated, (mask & 2) != 0 ? "https://shop.vendor.example/" : purchaseLicenseLink, (mask & 4) != 0 ? "https://my.vendor.example/api/check" : apiCheckLicense, (mask & 8) != 0 ? "https://my.vendor.example/api/cafebazzar/check-purchase" : checkPurchase, (mask & 16) != 0 ? "https://my.vendor.example/api/activate" : apiActiveLicense, (mask & 32) != 0 ? "unknown" : username, (mask & 64) != 0 ? "not set" : email, (mask & 128) != 0 ? "not set" : license, (mask & 256) != 0 ? "not set" : expireDate);
    }

    public final String getApiActiveLicense() {
        return this.apiActiveLicense;
    }

    public final String getApiCheckLicense() {
        return this.apiCheckLicense;
    }

    public final String getCheckPurchase() {
        return this.checkPurchase;
    }

    public final void setLicenceActivated(boolean licenceActivated) {
        this.licenceActivated = licenceActivated;
    }

    /**
     * Identity short-cuts to true; otherwise the other object must be a LicenseInfo with the same
     * flag and all eight strings equal, with Intrinsics.areEqual treating two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LicenseInfo) {
                LicenseInfo licenseInfo = (LicenseInfo) obj;
                if (this.licenceActivated == licenseInfo.licenceActivated && Intrinsics.areEqual(this.purchaseLicenseLink, licenseInfo.purchaseLicenseLink) && Intrinsics.areEqual(this.apiCheckLicense, licenseInfo.apiCheckLicense) && Intrinsics.areEqual(this.checkPurchase, licenseInfo.checkPurchase) && Intrinsics.areEqual(this.apiActiveLicense, licenseInfo.apiActiveLicense) && Intrinsics.areEqual(this.username, licenseInfo.username) && Intrinsics.areEqual(this.email, licenseInfo.email) && Intrinsics.areEqual(this.license, licenseInfo.license) && Intrinsics.areEqual(this.expireDate, licenseInfo.expireDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the nine fields with the multiplier 31, the flag counting as 1 or 0 and a null
        // string as 0, over the same fields equals compares, so equal objects hash alike; int
        // overflow wraps silently.
        int seed = (this.licenceActivated ? 1 : 0) * 31;
        String str = this.purchaseLicenseLink;
        int noHash = 0;
        int hashCode = (seed + (str != null ? str.hashCode() : noHash)) * 31;
        String str2 = this.apiCheckLicense;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : noHash)) * 31;
        String str3 = this.checkPurchase;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : noHash)) * 31;
        String str4 = this.apiActiveLicense;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : noHash)) * 31;
        String str5 = this.username;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : noHash)) * 31;
        String str6 = this.email;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : noHash)) * 31;
        String str7 = this.license;
        int hashCode7 = (hashCode6 + (str7 != null ? str7.hashCode() : noHash)) * 31;
        String str8 = this.expireDate;
        return hashCode7 + (str8 != null ? str8.hashCode() : noHash);
    }

    public String toString() {
        // The text is labelled DataApp and uses the key lincese, as written; anything matching
        // this output depends on those spellings.
        return "DataApp(licenceActivated=" + this.licenceActivated + ", purchaseLicenseLink=" + this.purchaseLicenseLink + ", apiCheckLicense=" + this.apiCheckLicense + ", checkPurchase=" + this.checkPurchase + ", apiActiveLicense=" + this.apiActiveLicense + ", username=" + this.username + ", email=" + this.email + ", lincese=" + this.license + ", expireDate=" + this.expireDate + ")";
    }
}
