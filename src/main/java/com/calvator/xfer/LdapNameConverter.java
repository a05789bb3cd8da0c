/*
 * Stores an LdapName as its string text and parses it back with the LdapName constructor.
 */
package com.calvator.xfer;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

/**
 * Convert LdapName objects to strings
 */
public class LdapNameConverter extends AbstractSingleValueConverter {
    public boolean canConvert(final Class type) {
        return (type == LdapName.class);
    }

    public Object fromString(final String str) {
        try {
            return new LdapName(str);
        } catch (InvalidNameException e) {
            // A malformed name stops unmarshalling with an unchecked exception that wraps the
            // InvalidNameException.
            throw new RuntimeException(e);
        }
    }
}
