/*
 * Adds no fields or behaviour; it inherits every LocaleSettingsDTO setting.
 */
package com.se.calvator.common.client.model.dto;

public class UserSettingsDTO extends LocaleSettingsDTO {
}
