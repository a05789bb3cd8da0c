/*
 * Contract for a text pair: a message plus optional supplementary information.
 */
package com.calvator.nls;

public interface Memo {
	
    public abstract String getMessage();

    public abstract String getInformation();

}
