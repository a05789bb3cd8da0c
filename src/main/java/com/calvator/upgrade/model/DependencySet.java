/*
 * Serializes a map from dependency id to NBVersion as XML: one dependencyset element holding a
 * depend element per entry, with the key as its id attribute and the version's own XML as its
 * body.
 */
package com.calvator.upgrade.model;

import com.calvator.util.NBVersion;
import com.calvator.util.ToXml;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DependencySet extends HashMap<String, NBVersion> implements ToXml {

    public static final String TAG_DEPENDENCYSET = "dependencyset";
    public static final String TAG_DEPEND = "depend";
    public static final String ATTRIBUTE_ID = "id";

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<" + TAG_DEPENDENCYSET + ">");
        Set<String> keys = this.keySet();
        Iterator<String> iter = keys.iterator();
        // Entries come out in HashMap iteration order, which is unspecified, so two maps with
        // equal content may yield depend elements in different orders.
        while ( iter.hasNext() ) {
            String key = iter.next();
            sb.append("<" + TAG_DEPEND + " " + ATTRIBUTE_ID + "=\"" + key + "\">");
            sb.append(get(key).toXml());
            sb.append("</depend>");
        }
        sb.append("</" + TAG_DEPENDENCYSET + ">");
        return sb.toString();
    }

}
