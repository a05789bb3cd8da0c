/*
 * Locale preferences as a BaseDTO: a locale string and three Boolean flags, imperial, time24 and
 * autoScale.
 */
package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.dto.BaseDTO;

public class LocaleSettingsDTO extends BaseDTO {

    /**
     * Starts null and is stored as given, with no format check.
     */
    private String locale;

    /**
     * The three flags default to FALSE, but their setters accept null, so a caller reading them as
     * boolean must allow for it.
     */
    private Boolean imperial = Boolean.FALSE;

    private Boolean time24 = Boolean.FALSE;

    private Boolean autoScale = Boolean.FALSE;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Boolean getImperial() {
        return imperial;
    }

    public void setImperial(Boolean imperial) {
        this.imperial = imperial;
    }

    public Boolean getTime24() {
        return time24;
    }

    public void setTime24(Boolean time24) {
        this.time24 = time24;
    }

    public Boolean getAutoScale() {
        return autoScale;
    }

    public void setAutoScale(Boolean autoScale) {
        this.autoScale = autoScale;
    }
}
