/*
 * A list of NumberType elements whose XML tag and type names depend on the element class held in
 * _numClass. Only UInt32Type, DoubleType and Int32Type map to names. Any other class, including
 * the null left by the no-arg constructor, makes getXmlTag, getType and getTypeOfElement throw
 * IllegalArgumentException. So set the class before serializing or asking for type names.
 */
package com.calvator.parser.datatype;

public class NumberListType extends ListType<NumberType> {

	/**
	 * Matched with == against exact classes, so a subclass of a supported type is not recognized.
	 */
	private Class<?> _numClass;

	public NumberListType() {
		super();
	}

	public NumberListType(Class<?> numClass) {
		super();
		_numClass = numClass;
	}

	public Class<?> getNumberTypeClass() {
		return _numClass;
	}

	public void setNumberTypeClass(Class<?> clazz) {
		_numClass = clazz;
	}

	@Override
	protected String getXmlTag() {
		if (_numClass == UInt32Type.class) {
			return "u32-list-val";
		}
		else if (_numClass == DoubleType.class) {
			return "double-list-val";
		}
		else if (_numClass == Int32Type.class) {
			return "i32-list-val";
		}
		else {
			throw new IllegalArgumentException("NumberListType not supported: " + _numClass);
		}
	}

	@Override
	public String getType() {
		if (_numClass == UInt32Type.class) {
			return "u32-list";
		}
		else if (_numClass == DoubleType.class) {
			return "double-list";
		}
		else if (_numClass == Int32Type.class) {
			return "i32-list";
		}
		else {
			throw new IllegalArgumentException("NumberListType not supported: " + _numClass);
		}
	}

	@Override
	public String getTypeOfElement() {
		if (_numClass == UInt32Type.class) {
			return "u32";
		}
		else if (_numClass == DoubleType.class) {
			return "double";
		}
		else if (_numClass == Int32Type.class) {
			return "i32";
		}
		else {
			throw new IllegalArgumentException("NumberListType not supported: " + _numClass);
		}
	}

}
