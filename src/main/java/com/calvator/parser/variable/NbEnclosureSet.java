package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;

import java.util.Collection;

/**
 * This is a virtual point. It is a point that NbControl makes up in order to present certain data.
 * It's ID won't exist in the device, and it just caches data that it's getting from various
 * enclosures in the device. This class is used to present a set of system enclosures.
 */
public class NbEnclosureSet extends Variable<DataType> implements NbIconable {

   protected static final String SLOT_ERROR_STATUS = NbEnclosure.SLOT_ERROR_STATUS;
   protected static final String SLOT_PARENT_ID = "nbEnclosureSetID"; //$NON-NLS-1$
   private static final String NEW_VARID = "nbEnclosureSet_*"; //$NON-NLS-1$


   public NbEnclosureSet() { // called during parse
   }

   /**
    * Copy Constructor - NOTE: does not copy extraneous fields
    */
   public NbEnclosureSet(NbEnclosureSet copy) {
      super(copy);
      setLabel(copy.getLabel());
      setValue(copy.getValue());
      setParentId(copy.getParentId());
   }

   public NbEnclosureSet(Collection<?> vars) { // manual call
      super(NEW_VARID, "/nbEnclosureSet"); //$NON-NLS-1$
      setContents(vars);
   }

   public boolean isError() {
      return !isNormal();
   }

   public boolean isNormal() {
      return getStringValue(SLOT_ERROR_STATUS) == null;
   }

   // Implement NbIconable
   @Override
   public String getIconName() {
      // Icon is picked from the menu icon list by normal (2) or error (1) state
      StringListType list = (StringListType)get("nbEncMenuIcons"); //$NON-NLS-1$
      if (list != null) {
         int value = isNormal() ? 2 : 1;
         return "/menu-images/" + list.get(value).getStringValue(); //$NON-NLS-1$
      }

      return null;
   }

   public VaridListType getContents() {
      return (VaridListType)getValue();
   }

   public void setContents(VaridListType contents) {
      setValue(contents);
   }

   public void setContents(Collection<?> contents) {
      if (contents != null) {
         VaridListType list = new VaridListType();
         for (Object obj : contents) {
            Variable<?> variable = (Variable<?>)obj;
            list.add(new VaridType(variable.getId()));
         }
         setContents(list);
      }
   }

   public String getParentId() {
      return getStringValue(SLOT_PARENT_ID);
   }

   public void setParentId(Variable<?> parent) {
      setParentId(parent.getId());
   }

   public void setParentId(String parentId) {
      VaridType oldParent = (VaridType)get(SLOT_PARENT_ID);
      if (oldParent != null) {
         remove(SLOT_PARENT_ID);
      }
      put(SLOT_PARENT_ID, new VaridType(parentId));
   }
}
