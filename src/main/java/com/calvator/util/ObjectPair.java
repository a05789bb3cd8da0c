/*
 * Presents a map entry as a left/right pair: left reads the key, right the value; of delegates to
 * ImmutableObjectPair.
 */
package com.calvator.util;

import java.util.AbstractMap;

public class ObjectPair<L,R> extends AbstractMap.SimpleEntry<L,R>{

	public ObjectPair(L left, R right) {
		super(left, right);
	}

	public L getLeft(){
		return getKey();
	}

	public R getRight(){
		return getValue();
	}

	public static <L,R> ObjectPair<L,R> of(L left, R right){
		return ImmutableObjectPair.of(left, right);
	}

}
