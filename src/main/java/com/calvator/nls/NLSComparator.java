/*
 * Orders objects by their toString text using one shared, locale-sensitive Collator, with a single
 * shared instance from getInstance.
 */
package com.calvator.nls;

import java.text.Collator;
import java.util.Comparator;

public class NLSComparator implements Comparator<Object> {

    private static final NLSComparator INSTANCE = new NLSComparator();
    private static final Collator COLLATOR = Collator.getInstance();
    
    static {
        // PRIMARY strength ignores case and accent differences, so "a", "A" and "á" compare as
        // equal (0).
        COLLATOR.setStrength(Collator.PRIMARY);
    }
    
    public static NLSComparator getInstance() {
        return INSTANCE;
    }
    
    protected NLSComparator() {
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        // Either argument being null throws NullPointerException here, because toString is called
        // directly.
        String s1 = o1.toString();
        String s2 = o2.toString();
        
        return COLLATOR.compare(s1, s2);
    }
    
    public int compare(String s1, String s2) {
        return COLLATOR.compare(s1, s2);
    }
}
