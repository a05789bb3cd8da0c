package com.obmenix.botzware.interfaces;

import java.util.Date;

/**
 * A UTC time in milliseconds.
 */
public interface nbVarUTCMsecTime extends nbVarValue {
    long getValue();

    Date getDateValue();
}
