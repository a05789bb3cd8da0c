package com.calvator.model.common;

import com.obmenix.botzware.interfaces.nbVarNLSStringList;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarUTCMsecTimeList;
import com.obmenix.botzware.interfaces.nbVarValue;
import com.obmenix.botzware.interfaces.nbVarVarIDList;
import com.obmenix.isxc.util.Predicate;
import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.VarUtils;
import com.calvator.parser.datatype.BoolType;
import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.DoubleType;
import com.calvator.parser.datatype.FloatType;
import com.calvator.parser.datatype.Int32Type;
import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.datatype.UtcMsecListType;
import com.calvator.parser.datatype.UtcMsecType;
import com.calvator.parser.datatype.UtcType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;
import com.calvator.util.NBUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * Utility functions for dealing with {@link Persistent}s.
 */
public abstract class PersistentUtils {
	/** Maximum number of characters in an external ID. */
	private static final int MAX_ID_LENGTH = 64;

	/**
	 * The private constructor, together with the abstract modifier, keeps this static-only class
	 * from being instantiated.
	 */
	private PersistentUtils() {
	}

	/**
	 * Create a new External ID from a non-random prefix, followed by a
	 * random string of alphanumeric characters.
	 *
	 * @param prefix the non-random portion of the ID, maximum {@value #MAX_ID_LENGTH}
	 * characters
	 *
	 * @return an ID of type <code>prefix + n random alphanumeric characters</code>,
	 * no longer than {@value #MAX_ID_LENGTH} characters
	 *
	 * @throws IllegalArgumentException if the prefix is more than {@value #MAX_ID_LENGTH}
	 * characters long
	 */
	public static String createId(String prefix) {
		final StringBuilder id = new StringBuilder(32);
		id.append(prefix);

		// The prefix is checked before the random part is added. A prefix of exactly 64 characters
		// passes but loses all 8 random characters to the trim below.
		if (id.length() > MAX_ID_LENGTH) {
			throw new IllegalArgumentException("Non-random portion of ID exceeds " +
					MAX_ID_LENGTH + " characters: " + id);
		}

		NBUtils.appendRandomAlphaNumeric(id, 8);

		// The 8 random characters may push the ID past the limit. For example, a 60-character
		// prefix gives 68 characters, cut to 64, which keeps only 4 random ones.
		if (id.length() > MAX_ID_LENGTH) {
			return id.substring(0, MAX_ID_LENGTH);
		}
		else {
			return id.toString();
		}
	}

	/**
	 * Check if the specified Persistent with the given ID is in the collection.
	 * @param objs the objects to look for the ID in
	 * @param id the ID to look for
	 * @return <code>true</code> if an object with the ID was found
	 * @throws NullPointerException if the ID is <code>null</code>
	 */
	public static boolean contains(Iterable<? extends Persistent<?>> objs, String id) {
		for (Persistent<?> obj : objs) {
			// Calling equals on the argument means objects whose ID is null never match, while a
			// null argument throws.
			if (id.equals(obj.getId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get all {@linkplain Persistent#getId() IDs} of the given objects.
	 */
	public static Collection<String> getIds(Collection<? extends Persistent<?>> objs) {
		// A HashSet collapses duplicate IDs and keeps no order, so the result can be smaller than
		// objs.
		final Collection<String> rc = new HashSet<String>();

		for (Persistent<?> obj : objs) {
			rc.add(obj.getId());
		}

		return rc;
	}

	/**
	 * @param objs objects to search
	 * @param id ID of object to find
	 * @return the object, or <code>null</code> if not found
	 */
	public static <T extends Persistent<?>> T getById(Collection<T> objs, String id) {
		// A null ID returns null without scanning the collection.
		if (null != id) {
			for (T  obj : objs) {
				if (id.equals(obj.getId())) {
					return obj;
				}
			}
		}

		return null;
	}

	/**
	 * Get a predicate that will test persistents by the given ID.
	 */
	public static <T extends Persistent<?>> Predicate<T> predicateById(String id) {
		return new IdPredicate<T>(id);
	}

	/**
	 * Tests a Persistent that its ID is a particular value.
	 */
	private static class IdPredicate<T extends Persistent<?>> implements Predicate<T> {
		private final String _id;

		IdPredicate(String id) {
			_id = id;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean evaluate(T input) {
			// An input whose ID is null throws NullPointerException here. A null _id never
			// matches.
			return input.getId().equals(_id);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String toString() {
			return "IdPredicate";
		}
	}

	/**
	 * Convert NBL DataType to appropriate nb variable value type.
	 *
	 * @param dt NBL DataType object to convert
	 * @return converted nbVarValue
	 */
	public static nbVarValue toNbVar(final DataType dt) {
		Object o = null;

		if (dt != null) {
			if (dt instanceof Int32Type) {
				o = VarUtils.makeInt32(((Int32Type)dt).getValue());
			}
			else if (dt instanceof UInt32Type) {
				o = VarUtils.makeUInt32(((UInt32Type)dt).getValue());
			}
			else if (dt instanceof Int64Type) {
				o = VarUtils.makeInt64(((Int64Type)dt).getValue());
			}
			else if (dt instanceof DoubleType) {
				o = VarUtils.makeDouble(((DoubleType)dt).getValue());
			}
			else if (dt instanceof FloatType) {
				o = VarUtils.makeFloat(((FloatType)dt).getValue());
			}
			else if (dt instanceof StringType) {
				o = VarUtils.makeString(((StringType)dt).getValue());
			}
			else if (dt instanceof NlsStringType) {
				o = VarUtils.makeNLSString(((NlsStringType)dt).getRaw());
			}
			else if (dt instanceof VaridType) {
				o = VarUtils.makeVarID(((VaridType)dt).getValue());
			}
			else if (dt instanceof BoolType) {
				o = VarUtils.makeBoolean(((BoolType)dt).getValue());
			}
			else if (dt instanceof OctetType) {
				final byte[] byteVal = ((OctetType)dt).getValue();
				final short[] shortVal = new short[byteVal.length];

				for (int i = 0; i < byteVal.length; ++i) {
					// Java bytes are signed, so masking with 0xFF maps each to 0..255 before
					// widening. For example, byte -1 becomes 255 rather than -1.
					shortVal[i] = (short)(byteVal[i] & 0xFF);
				}

				o = VarUtils.makeOctetString(shortVal);
			}
			else if (dt instanceof UtcType) {
				o = VarUtils.makeUTCTime(((UtcType)dt).intValue());
			}
			else if (dt instanceof UtcMsecType) {
				o = VarUtils.makeUTCMsecTime(((UtcMsecType)dt).getValue());
			}
			else if (dt instanceof StructType) {
				final nbVarStruct varStruct = VarUtils.makeStruct(null);

				final StructType dtStruct = (StructType)dt;

				for (String key : dtStruct.keySet()) {
					// Nested values are converted recursively. A member of an unmatched type is
					// put into the struct as null.
					varStruct.put(key, PersistentUtils.toNbVar(dtStruct.get(key)));
				}

				o = varStruct;
			}
			else if (dt instanceof VaridListType) {
				final VaridListType listType = (VaridListType)dt;
				final nbVarVarIDList varList =
						VarUtils.makeVarIDList(null);

				for (VaridType item : listType) {
					varList.add(VarUtils.makeVarID(item.getValue()));
				}

				o = varList;
			}
			else if (dt instanceof StringListType) {
				final StringListType listType = (StringListType)dt;
				final nbVarStringList varList =
						VarUtils.makeStringList(null);

				for (StringType item : listType) {
					varList.add(VarUtils.makeString(item.getValue()));
				}

				o = varList;
			}
			else if (dt instanceof NlsStringListType) {
				final NlsStringListType listType = (NlsStringListType)dt;
				final nbVarNLSStringList varList =
						VarUtils.makeNLSStringList(null);

				for (NlsStringType item : listType) {
					varList.add(VarUtils.makeNLSString(item.getRaw()));
				}

				o = varList;
			}
			else if (dt instanceof UtcMsecListType) {
				final UtcMsecListType listType = (UtcMsecListType)dt;
				final nbVarUTCMsecTimeList varList =
						VarUtils.makeUTCMsecTimeList(null);

				for (UtcMsecType item : listType) {
					varList.add(VarUtils.makeUTCMsecTime(item.getValue()));
				}

				o = varList;
			}

			// The null flag is applied after the value is built, so a null DataType still yields a
			// typed variable. Types matched by no branch leave o null, and the method returns null
			// for them, as it does for a null dt.
			if (dt.isNull() && o != null) {
				((nbVarValue)o).setToNull();
			}
		}

		return (nbVarValue)o;
	}
}
