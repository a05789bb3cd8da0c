package com.obmenix.botzware.impl;

import java.util.Arrays;

/**
 * A string of octets.
 */
public class nbVarOctetStringImpl extends nbVarScalarImpl<short[]> {
    private static final long serialVersionUID = 1L;

    public nbVarOctetStringImpl(short[] value) {
        super(value);
    }

    @Override
    public String toString() {
        // A null value prints as ""; otherwise as, for example, "[1, 2]".
        return isVarNull() ? "" : Arrays.toString(_value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        // Compares array contents, and two null arrays are equal; hashCode agrees with this.
        return Arrays.equals((short[]) getObject(), (short[]) ((nbVarOctetStringImpl) obj).getObject());
    }

    @Override
    public int hashCode() {
        // A null array hashes to 0.
        return Arrays.hashCode((short[]) getObject());
    }
}
