package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;

public class CameraBalancePresets
{
    private final StructType _struct;
    private String[] _labels;

    /*package*/CameraBalancePresets(StructType struct)
    {
        _struct = struct;
    }

    public int getRed(String label)
    {
        getLabels();

        for (int i = 0; i < _labels.length; i++)
            if (_labels[i].equals(label))
                return _struct.getInt("red_" + i);

        return 0;
    }

    public int getBlue(String label)
    {
        getLabels();

        for (int i = 0; i < _labels.length; i++)
            if (_labels[i].equals(label))
                return _struct.getInt("blue_" + i);

        return 0;
    }

    /**
     * @return Returns <code>true</code> if the given red and blue values indicate
     * this is set to "auto detect" mode, <code>false</code> otherwise.
     */
    public boolean isAutoDetected(int red, int blue)
    {
        return red == 0 || blue == 0;
    }

    /**
     * Determines the preset label by looking up the given red and blue values.
     * @return The current preset label or <code>null</code> if no preset matches.
     */
    public String getPresetLabel(int red, int blue)
    {
        if (!isAutoDetected(red, blue))
        {
            getLabels();

            for (int i = 0; i < _labels.length; i++)
            {
                int r = _struct.getInt("red_" + i);
                int b = _struct.getInt("blue_" + i);

                if (r == red && b == blue)
                    return _labels[i];
            }
        }
        return null;
    }

    public StructType getStruct()
    {
        return _struct;
    }

    public String[] getLabels()
    {
        if (_labels == null && _struct != null)
        {
            String label = _struct.getStringValue("label_0");
            ArrayList<String> list = new ArrayList<String>();

            for (int i = 1; label != null; i++)
            {
                list.add(label);
                label = _struct.getStringValue("label_" + i);
            }
            _labels = list.toArray(new String[list.size()]);
        }

        return _labels;
    }
}
