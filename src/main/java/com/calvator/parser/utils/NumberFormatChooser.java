package com.calvator.parser.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatChooser
{
    private final NumberFormat _default;
    private final NumberFormat _us;
    private NumberFormat _format;

    public NumberFormatChooser()
    {
        _us = createNumberFormat(Locale.US);

        if (Locale.US.equals(Locale.getDefault()))
            _default = _us;
        else
            _default = createNumberFormat(Locale.getDefault());

        _format = _default;
    }

    private NumberFormat createNumberFormat(Locale locale)
    {
        NumberFormat format = NumberFormat.getInstance(locale);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(10);
        return format;
    }

    public NumberFormat getNumberFormat()
    {
        return _format;
    }

    public boolean isDefaultLocale()
    {
        return _format == _default;
    }

    /**
     * By calling this method with isDefault=false will set the <code>getNumberFormat()</code> to
     * take numbers in a US Format. This method is not needed when the OS' default locale is already US.
     * @param isDefault Set <code>true</code> to take the OS' default format, <code>false</code> to
     * force US format.
     */
    public void setDefaultLocale(boolean isDefault)
    {
        _format = isDefault ? _default : _us;
    }
}
